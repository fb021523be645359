/*
 * Runs an editor screen where a text box on a canvas can be dragged, resized, restyled and
 * recolored, and where its text is picked from a list of date and time formats. onCreate inflates
 * the layout. setComp then looks up the views into index-ordered arrays, wires a listener to each,
 * paints the defaults with resetField and fills three per-mode status maps with initWidgetStatus.
 * Later edits go through the setInvalidateStatus overloads, which write to the map chosen by the
 * current WIDGET_MODE and, in clock mode, restyle the box. Held arrow and size buttons repeat
 * their step through a Handler, touch listeners drag and resize the box, onColorSelected receives
 * picker colors, and saving logs the maps and closes the screen.
 */
package mnex.app.photoslider;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mnex.app.util._App;
import mnex.app.util.log;
import mnex.app.util.mapAO;
import mnex.app.util.mnex_string;
import mnex.app.util.pairAO;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the color picker's listener so the picker fragment shown by onClickColorPickerDialog
 * reports the chosen color back through onColorSelected, with the dialog id telling background
 * from text.
 */
public class Activity_WidgetEditor_simple extends Activity implements
		ColorPickerDialogFragment.ColorPickerDialogListener{

	
	/**
	 * Selects which status map edits are written to. It is set to ON_CLOCK in onCreate and
	 * resetField and changed by the three mode buttons, and it is read only through getWidgetMode.
	 */
	private volatile WIDGET_MODE widget_mode;
	/**
	 * Per-mode status maps keyed by the string constants below. initWidgetStatus fills each one
	 * with the same defaults, and the setInvalidateStatus overloads write to clockStatus or
	 * dateStatus according to the mode.
	 */
	private mapAO clockStatus = new mapAO(); 	
	private mapAO dateStatus = new mapAO();
	private mapAO musicStatus = new mapAO();
	
	/**
	 * Keys shared by all three status maps, so one key names the same property in clock, date and
	 * music status.
	 */
	final private String 
	WIDTH="width",HEIGHT="height", XPOS="x", YPOS="y",
	BOLD="bold", ITALIC="italic", UNDERLINE="underline",
	TEXTCOLOR="textcolor", BGCOLOR="bgcolor";
	
	/**
	 * Default geometry copied into each map. Each value is cast to float, so it is stored as a
	 * Float, the same type setInvalidateStatus(POSITION_TYPE...) later writes under these keys.
	 */
	final private pairAO[] widgetKey_initPos = new pairAO[]{
		new pairAO(WIDTH,(float) 300.0),
		new pairAO(HEIGHT,(float) 100.0),
		new pairAO(XPOS,(float) 0.0),
		new pairAO(YPOS,(float) 0.0)			
	};//-> 공통, 겹치는 부분 
	/**
	 * Default text style flags, all off. The style overload of setInvalidateStatus flips these
	 * with getBoolean and put.
	 */
	final private pairAO[] widgetKey_initTextType = new pairAO[]{
		new pairAO(BOLD,false),
		new pairAO(ITALIC,false),
		new pairAO(UNDERLINE,false),	
	};//-> 공통, 겹치는 부분 
	/**
	 * Default colors stored as ARGB ints from Color.parseColor. The color overload of
	 * setInvalidateStatus later replaces them with ints under the same keys.
	 */
	final private pairAO[] widgetKey_initTextColor = new pairAO[]{
		new pairAO(TEXTCOLOR, Color.parseColor("#000000")),
		new pairAO(BGCOLOR,Color.parseColor("#55ffffff")),
	};//-> 공통, 겹치는 부분 
	
	/**
	 * Ordinal order matches the tags 0, 1 and 2 of Button_clockEditMode, although the click
	 * handler maps each tag with explicit branches rather than by ordinal.
	 */
	enum WIDGET_MODE{
		ON_CLOCK,
		ON_DATE,
		ON_MUSIC
	}
	/**
	 * Recreates any null map, then copies all nine defaults into each map. Keys that are already
	 * present are overwritten, so a second call discards every edit made since the first.
	 */
	private void initWidgetStatus(){
		if(clockStatus == null)
			clockStatus = new mapAO();
		if(dateStatus == null)
			dateStatus = new mapAO();
		if(musicStatus == null)
			musicStatus = new mapAO();
		
		// Each pair's value object is put into all three maps, and the same keys are written to
		// each.
		for(pairAO i : widgetKey_initPos){
			clockStatus.put(i.first, i.second);
			dateStatus.put(i.first, i.second);
			musicStatus.put(i.first, i.second);
		}
		for(pairAO i : widgetKey_initTextColor){
			clockStatus.put(i.first, i.second);
			dateStatus.put(i.first, i.second);
			musicStatus.put(i.first, i.second);						
		}
		for(pairAO i : widgetKey_initTextType){
			clockStatus.put(i.first, i.second);
			dateStatus.put(i.first, i.second);
			musicStatus.put(i.first, i.second);						
		}
	}
	/**
	 * The position overload of setInvalidateStatus acts only on ALL, which is what setStatus
	 * passes.
	 */
	enum POSITION_TYPE{
		X,
		Y,
		WIDTH,
		HEIGHT,
		ALL
	}
	/**
	 * Ordinals line up with the tags of the two detail-tab buttons, and setChangeTabLayout
	 * switches on these values.
	 */
	enum TAB_TYPE{
		TAB_DETAIL,
		TAB_MOVENSIZE
	};
	/**
	 * Flips one style flag in the map of the current mode. In clock mode it then updates the
	 * matching toolbar icon and reapplies every flag that is on to the clock text. Example: with
	 * BOLD false, a BOLD tap stores true, turns the bold icon white, sets the typeface to BOLD and
	 * adds FAKE_BOLD_TEXT_FLAG.
	 */
	private void setInvalidateStatus(TEXT_BG_TYPE text_type){
		WIDGET_MODE mode = getWidgetMode();
		if(mode == WIDGET_MODE.ON_CLOCK){	
			// When a flag is turned off its effect is removed here first, because the reapply
			// block below only adds styles and never removes them.
			if(text_type == TEXT_BG_TYPE.BOLD){
				clockStatus.put(BOLD, !clockStatus.getBoolean(BOLD));
				if(TextView_clock_text!=null){
					if(clockStatus.getBoolean(BOLD)){
						setToggleTextIcon(text_type,true);
					}else{
						setToggleTextIcon(text_type,false);
						// Resetting the typeface to NORMAL also drops italic. The reapply block
						// below puts italic back if its flag is still on.
						TextView_clock_text.setTypeface(null, Typeface.NORMAL); //->"기울임" 없애 주기
						TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG); //-> "굵기" 없애 주기
					}
				}
			}
			if(text_type == TEXT_BG_TYPE.ITALIC){
				clockStatus.put(ITALIC, !clockStatus.getBoolean(ITALIC));
				if(TextView_clock_text!=null){
					if(clockStatus.getBoolean(ITALIC)){
						setToggleTextIcon(text_type,true);
					}else{
						setToggleTextIcon(text_type,false);
						// A NORMAL typeface also drops the typeface's bold style. If bold is still
						// on, the reapply block restores it, and FAKE_BOLD_TEXT_FLAG was never
						// cleared.
						TextView_clock_text.setTypeface(null, Typeface.NORMAL); //->"기울임" 없애 주기
					}
				}				
			}
			if(text_type == TEXT_BG_TYPE.UNDERLINE){
				clockStatus.put(UNDERLINE, !clockStatus.getBoolean(UNDERLINE));
				if(TextView_clock_text!=null){
					if(clockStatus.getBoolean(UNDERLINE)){
						setToggleTextIcon(text_type,true);
					}else{
						setToggleTextIcon(text_type,false);
						// Turning underline off clears the strike-through flag as well as the
						// underline flag.
						TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG); //-> 취소선 없애 주기						        	
						TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG); //-> 밑줄 없애 주기					
					}						
				}				
			}
			
			// The reapply block reads the flags as they are now, after the toggle above, so the
			// one style just turned on is applied along with the others that were already on.
			if(clockStatus.getBoolean(BOLD)){
				TextView_clock_text.setTypeface(null, Typeface.BOLD); //-> 굵은 글씨 설정하기
				TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG); //-> "굵기" 설정하기
			}
			// setTypeface(null, ITALIC) replaces the BOLD style just set. Bold text still shows
			// because FAKE_BOLD_TEXT_FLAG stays on the paint.
			if(clockStatus.getBoolean(ITALIC)){
				TextView_clock_text.setTypeface(null, Typeface.ITALIC); //->"기울임" 설정하기
			}
			if(clockStatus.getBoolean(UNDERLINE)){					        
		        TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //-> 밑줄 설정하기											        
		    }
			
			// Across the combination blocks below, the last setTypeface call leaves the style
			// ITALIC whenever italic is on, and BOLD when bold is on without italic. Example: bold
			// and underline on, italic off ends with BOLD plus the fake-bold and underline flags.
			if(clockStatus.getBoolean(BOLD)&&clockStatus.getBoolean(ITALIC)&&clockStatus.getBoolean(UNDERLINE)){
				TextView_clock_text.setTypeface(null, Typeface.BOLD); //-> 굵은 글씨 설정하기
				TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG); //-> "굵기" 설정하기
				TextView_clock_text.setTypeface(null, Typeface.ITALIC); //->"기울임" 설정하기
				TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //-> 밑줄 설정하기						
			}
			if(clockStatus.getBoolean(BOLD)&&clockStatus.getBoolean(UNDERLINE)){
				TextView_clock_text.setTypeface(null, Typeface.BOLD); //-> 굵은 글씨 설정하기
				TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG); //-> "굵기" 설정하기
				TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //-> 밑줄 설정하기											        
			}
			if(clockStatus.getBoolean(ITALIC)&&clockStatus.getBoolean(UNDERLINE)){
				TextView_clock_text.setTypeface(null, Typeface.ITALIC); //->"기울임" 설정하기
				TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //-> 밑줄 설정하기											        
			}
			if(clockStatus.getBoolean(BOLD)&&clockStatus.getBoolean(ITALIC)){
				TextView_clock_text.setTypeface(null, Typeface.BOLD); //-> 굵은 글씨 설정하기
				TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG); //-> "굵기" 설정하기
				TextView_clock_text.setTypeface(null, Typeface.ITALIC); //->"기울임" 설정하기											        
			}						
			// Paint flag changes do not trigger a redraw by themselves, so the view is invalidated
			// after they are applied.
			TextView_clock_text.invalidate();				
		}
		// In date mode only the stored flag flips. No view is restyled and the toolbar icons are
		// left as they are.
		if(mode == WIDGET_MODE.ON_DATE){
			if(text_type == TEXT_BG_TYPE.BOLD)
				dateStatus.put(BOLD, !dateStatus.getBoolean(BOLD));
			if(text_type == TEXT_BG_TYPE.ITALIC)
				dateStatus.put(ITALIC, !dateStatus.getBoolean(ITALIC));
			if(text_type == TEXT_BG_TYPE.UNDERLINE)
				dateStatus.put(UNDERLINE, !dateStatus.getBoolean(UNDERLINE));			
		}			
	}
	/**
	 * Icon slots follow the tag order of the style buttons: 0 italic, 1 bold, 2 underline. A white
	 * icon marks a style as on and a grey one as off. It returns early unless all three slots
	 * exist.
	 */
	private void setToggleTextIcon(TEXT_BG_TYPE type, boolean isOn){
		if(ImageButton_texttype==null)return;
		if(ImageButton_texttype.length!=3)return;
		if(isOn){
			if(type == TEXT_BG_TYPE.ITALIC)ImageButton_texttype[0].setImageResource(R.drawable.ic_format_italic_white_24dp);
			if(type == TEXT_BG_TYPE.BOLD)ImageButton_texttype[1].setImageResource(R.drawable.ic_format_bold_white_24dp);
			if(type == TEXT_BG_TYPE.UNDERLINE)ImageButton_texttype[2].setImageResource(R.drawable.ic_format_color_text_white_24dp);					
		}else{
			if(type == TEXT_BG_TYPE.ITALIC)ImageButton_texttype[0].setImageResource(R.drawable.ic_format_italic_grey600_24dp);
			if(type == TEXT_BG_TYPE.BOLD)ImageButton_texttype[1].setImageResource(R.drawable.ic_format_bold_grey600_24dp);
			if(type == TEXT_BG_TYPE.UNDERLINE)ImageButton_texttype[2].setImageResource(R.drawable.ic_format_color_text_grey600_24dp);				
		}		
	}
	/**
	 * Stores a picked ARGB color under BGCOLOR or TEXTCOLOR for the current mode. In clock mode it
	 * also paints the box background, or the text color of both the format label and the clock
	 * text.
	 */
	private void setInvalidateStatus(
			TEXT_BG_TYPE text_type,
			int color){
		WIDGET_MODE mode = getWidgetMode();
		
		if(mode == WIDGET_MODE.ON_CLOCK){
			if(text_type == TEXT_BG_TYPE.BG_COLOR){
				clockStatus.put(BGCOLOR, color);
				if(RelativeLayout_clock != null)			
					RelativeLayout_clock.setBackgroundColor(color);
			}
			
			if(text_type == TEXT_BG_TYPE.TEXT_COLOR){
				clockStatus.put(TEXTCOLOR, color);
				if(TextView_select_clockType != null)
					TextView_select_clockType.setTextColor(color);
				if(TextView_clock_text!= null)
					TextView_clock_text.setTextColor(color);
			}
		}
		if(mode == WIDGET_MODE.ON_DATE){
			if(text_type == TEXT_BG_TYPE.BG_COLOR){
				dateStatus.put(BGCOLOR, color);
			}
			
			if(text_type == TEXT_BG_TYPE.TEXT_COLOR){
				dateStatus.put(TEXTCOLOR, color);
			}
		}		
	}
	/**
	 * Stores a full geometry snapshot for the clock or date mode when ALL is given. setStatus
	 * passes int pixels that widen to float here, so the stored values stay Floats like the
	 * defaults.
	 */
	private void setInvalidateStatus(
			POSITION_TYPE position_type, 
			float w,
			float h,
			float x,
			float y){
		WIDGET_MODE widget = getWidgetMode();
		if(position_type == POSITION_TYPE.ALL){
			if(widget == WIDGET_MODE.ON_CLOCK){
				clockStatus.put(WIDTH, w);
				clockStatus.put(HEIGHT, h);
				clockStatus.put(XPOS, x);
				clockStatus.put(YPOS, y);					
			}
			if(widget == WIDGET_MODE.ON_DATE){
				dateStatus.put(WIDTH, w);
				dateStatus.put(HEIGHT, h);
				dateStatus.put(XPOS, x);
				dateStatus.put(YPOS, y);				
			}			
		}		
	}
	/**
	 * Returns the live map for the current mode, not a copy, or null if the mode was never set.
	 */
	private mapAO getSaveStatus(){
		WIDGET_MODE widget_mode = getWidgetMode();
		if(widget_mode == WIDGET_MODE.ON_CLOCK)
			return clockStatus;
		if(widget_mode == WIDGET_MODE.ON_DATE)
			return dateStatus;
		if(widget_mode == WIDGET_MODE.ON_MUSIC)
			return musicStatus;		
		return null;
	}

	private void setWidgetMode(WIDGET_MODE widget_mode){
		this.widget_mode = widget_mode;
	}
	private WIDGET_MODE getWidgetMode(){
		return widget_mode;
	}
	
	
	/**
	 * Mode buttons. Index and tag 0, 1 and 2 select clock, date and music mode.
	 */
	Button[] Button_clockEditMode;
	
	/**
	 * The two detail panes, shown one at a time by setChangeTabLayout.
	 */
	LinearLayout LinearLayout_detailTab[];
	
	
	
	/**
	 * The fields from here to LinearLayout_TOP point into the pop dialog's inflated layout.
	 * showSelectFileMode clears them and looks them up again for each new dialog.
	 */
	private TextView TextView_title;
	private TextView TextView_content;
	private Button Button_yes;
	private Button Button_no;
	private Button Button_center;
	private Button Button_close;
	private LinearLayout LinearLayout_TOP;
	
	Context mContext;
	
	Button Button_select_clockType;
	TextView TextView_select_clockType;
	
	/**
	 * Title bar buttons in tag order: 0 close, 1 default, 2 save.
	 */
	Button[] Button_titlebar;
	Button[] Button_select_detailTab;
	/**
	 * Slot 0 is the checkbox icon and slot 1 the resize handle. Whether the handle is visible is
	 * what isEditorBoxMode reports.
	 */
	ImageView[] ImageView_editorIcon;
	ImageButton[] ImageButton_toMove;
	ImageButton[] ImageButton_size;
	ImageButton[] ImageButton_texttype;
	ImageButton[] ImageButton_color;
	TextView[] TextView_color;
	
	
	/**
	 * Slot 0 shows the box position and slot 1 its size. setStatus rewrites both after each move
	 * or resize.
	 */
	TextView[] TextView_status;
	
	/**
	 * The canvas bounds every move and resize of the clock box, and clicking it leaves edit mode.
	 */
	RelativeLayout RelativeLayout_canvas;
	RelativeLayout RelativeLayout_clock;
	TextView TextView_clock_text;
	
	ImageView ImageButton_sample;

	ImageButton[] ImageButton_player;

	/**
	 * Slide animations for the tab switch. setChangeTabLayout does nothing while either one is
	 * null.
	 */
	Animation anim_changeTab_show, anim_changeTab_hide;
	
	

	/**
	 * The layout must be set before setComp, because setComp finds every view by id.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slider_editor_clock);
		
		mContext = this;
		
		_App.setRealNow_size();
		setComp();
		// The mode is set again after setComp, where resetField already set it to ON_CLOCK.
		widget_mode = WIDGET_MODE.ON_CLOCK;
		
		// These run before the first layout pass, so getWidth and getHeight, and the measured
		// sizes, still report 0 at this point.
		log.out("::::::::::::::: "+ RelativeLayout_canvas.getLayoutParams().width);
		log.out("::::::::::::::: "+ RelativeLayout_canvas.getLayoutParams().height);
		log.out("::::::::::::::: "+ RelativeLayout_canvas.getWidth());
		log.out("::::::::::::::: "+ RelativeLayout_canvas.getHeight());
		log.out("::::::::::::::: "+ RelativeLayout_canvas.getMeasuredWidth());
		log.out("::::::::::::::: "+ RelativeLayout_canvas.getMeasuredHeight());
		// The animations are loaded after setComp. Their only user, setChangeTabLayout, runs from
		// a tab click, which comes after onCreate returns.
		anim_changeTab_show = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_in_right);
		anim_changeTab_hide = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_out_right);
		
		
		
		
	}
	
	  /**
	   * Set to true by a click on the clock box and to false by a click on the canvas.
	   */
	  boolean isMoveAndResizingMode = false;
	
	/**
	 * Fills every view array in an index order that the tag-based listeners depend on, then wires
	 * the listeners, paints defaults and fills the status maps. Each listener setter checks its
	 * array's length and silently skips wiring on a mismatch.
	 */
	private void setComp(){
		Button_titlebar = new Button[3];
		Button_titlebar[0] = (Button)findViewById(R.id.Button_cancel);
		Button_titlebar[1] = (Button)findViewById(R.id.Button_def);
		Button_titlebar[2] = (Button)findViewById(R.id.Button_save);	

		Button_select_detailTab = new Button[2];
		Button_select_detailTab[0] = (Button)findViewById(R.id.Button_select_detailTab0);
		Button_select_detailTab[1] = (Button)findViewById(R.id.Button_select_detailTab1);
		
		LinearLayout_detailTab = new LinearLayout[2];
		LinearLayout_detailTab[0] = (LinearLayout)findViewById(R.id.LinearLayout_detailTab0);
		LinearLayout_detailTab[1] = (LinearLayout)findViewById(R.id.LinearLayout_detailTab1);
				
		
		ImageButton_player = new ImageButton[3];
		ImageButton_player[0] = (ImageButton)findViewById(R.id.ImageButton_play);
		ImageButton_player[1] = (ImageButton)findViewById(R.id.ImageButton_pause);
		ImageButton_player[2] = (ImageButton)findViewById(R.id.ImageButton_stop);  
		
		// Index order here is left, top, right, bottom, then left-top, left-bottom, right-top,
		// right-bottom. That differs from the MOVE_TO ordinals at 5 and 6, so setMoveRepeat maps
		// each tag explicitly.
		ImageButton_toMove = new ImageButton[8];
		ImageButton_toMove[0] = (ImageButton)findViewById(R.id.ImageButton_toLeft);
		ImageButton_toMove[1] = (ImageButton)findViewById(R.id.ImageButton_toTop);
		ImageButton_toMove[2] = (ImageButton)findViewById(R.id.ImageButton_toRight);
		ImageButton_toMove[3] = (ImageButton)findViewById(R.id.ImageButton_toBottom);	
		
		ImageButton_toMove[4] = (ImageButton)findViewById(R.id.ImageButton_toLeftTop);
		ImageButton_toMove[5] = (ImageButton)findViewById(R.id.ImageButton_toLeftBottom);
		ImageButton_toMove[6] = (ImageButton)findViewById(R.id.ImageButton_toRightTop);
		ImageButton_toMove[7] = (ImageButton)findViewById(R.id.ImageButton_toRightBottom);
		
		// Tags 0 and 1 resize height, or the text size when not in clock mode. Tags 2 and 3 resize
		// width, and tags 4 and 5 fill the canvas width and height.
		ImageButton_size = new ImageButton[6];
		ImageButton_size[0] = (ImageButton)findViewById(R.id.ImageButton_sizeUp);
		ImageButton_size[1] = (ImageButton)findViewById(R.id.ImageButton_sizeDown);
		ImageButton_size[2] = (ImageButton)findViewById(R.id.ImageButton_widthRightUp);
		ImageButton_size[3] = (ImageButton)findViewById(R.id.ImageButton_widthLeftUp);
		ImageButton_size[4] = (ImageButton)findViewById(R.id.ImageButton_widthMax);
		ImageButton_size[5] = (ImageButton)findViewById(R.id.ImageButton_heightMax);
		
		ImageView_editorIcon = new ImageView[2];
		ImageView_editorIcon[0] = (ImageView)findViewById(R.id.ImageView_checkbox);
		ImageView_editorIcon[1] = (ImageView)findViewById(R.id.ImageView_resizer);	
		
		
		ImageButton_texttype = new ImageButton[3];
		ImageButton_texttype[0] = (ImageButton)findViewById(R.id.ImageButton_texttype0);
		ImageButton_texttype[1] = (ImageButton)findViewById(R.id.ImageButton_texttype1);
		ImageButton_texttype[2] = (ImageButton)findViewById(R.id.ImageButton_texttype2);
		
		
		ImageButton_color = new ImageButton[2];
		ImageButton_color[0] = (ImageButton)findViewById(R.id.ImageButton_bgcolor);
		ImageButton_color[1] = (ImageButton)findViewById(R.id.ImageButton_textcolor);
		
		TextView_color = new TextView[2];
		TextView_color[0] = (TextView)findViewById(R.id.TextView_bgcolor);
		TextView_color[1] = (TextView)findViewById(R.id.TextView_textcolor);
		
		TextView_status = new TextView[2];
		TextView_status[0] = (TextView)findViewById(R.id.TextView_xy);
		TextView_status[1] = (TextView)findViewById(R.id.TextView_size);			
		
		Button_clockEditMode = new Button[3];
		Button_clockEditMode[0] = (Button)findViewById(R.id.Button_clock);
		Button_clockEditMode[1] = (Button)findViewById(R.id.Button_date);
		Button_clockEditMode[2] = (Button)findViewById(R.id.Button_music);
		
		
		Button_select_clockType = (Button)findViewById(R.id.Button_select_clockType);
		TextView_select_clockType = (TextView)findViewById(R.id.TextView_select_clockType);
		
		
		RelativeLayout_canvas = (RelativeLayout)findViewById(R.id.RelativeLayout_canvas);
		RelativeLayout_clock = (RelativeLayout)findViewById(R.id.RelativeLayout_clock);
		TextView_clock_text = (TextView)findViewById(R.id.TextView_clock_text);
		
		
		// Listeners are attached before resetField, so the defaults it paints are already inside a
		// fully wired screen.
		setClickListener_titlebar();
		setClickListener_handle();
		setClickListener_handle_tab();
		setClickListener_player();
		setClickListener_move();
		setClickListener_sizing();
		setClickListener_texttype();
		setClickListener_color();
		setClickListener_clocktext();
		setClickListener_clocktextButton();
		setClickListener_clockwidget();
		setClickListener_canvas();
		// resetField paints the visible defaults, then initWidgetStatus sets the stored ones.
		// Neither reads what the other writes.
		resetField(); 
		initWidgetStatus();
		
		
		
	}
	/**
	 * Tags each title button with its index. The click handler maps that index to a
	 * TITLE_ACT_TYPE, and only the loop pass whose index equals the tag acts, so one click fires
	 * one action.
	 */
	private void setClickListener_titlebar(){
		if(Button_titlebar == null )return;
		if(Button_titlebar.length != 3) return;
		final int j = Button_titlebar.length;
		int i = 0;
		for(i = 0; i < j; i++){
			Button_titlebar[i].setTag(i);
			Button_titlebar[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					// The tag was boxed from an int by setTag, so this cast and unboxing recover
					// the index.
					int pos = (Integer) v.getTag();
					
					if (v instanceof Button) {	
						int i = 0;
						int l = Button_titlebar.length;
						for (i = 0; i < l; i++) {
							if (i == pos) {
								if(pos == 0)setClickTitleBarButton(TITLE_ACT_TYPE.BTN_CLOSE);
								if(pos == 1)setClickTitleBarButton(TITLE_ACT_TYPE.BTN_DEF);
								if(pos == 2)setClickTitleBarButton(TITLE_ACT_TYPE.BTN_SAVE);
							}
						}						
					} else {
						return;
					}					 
				}
			});			
		}		
	}
	enum TITLE_ACT_TYPE{
		BTN_CLOSE,
		BTN_DEF,
		BTN_SAVE
	}
	/**
	 * The dialog size is the real device size divided by 1.1 and 1.2 and truncated. Example: 1080
	 * by 1920 gives 981 by 1600. Close opens a dialog whose left button saves and whose right
	 * button closes without saving, and save saves and finishes at once.
	 */
	private void setClickTitleBarButton(TITLE_ACT_TYPE type){
		
		final int[] size = new int[]{(int) (_App.DEVICE_REAL_WIDTH / 1.1),
				(int) (_App.DEVICE_REAL_HEIGHT / 1.2)};
		
		if(type == null) return;
		switch(type){
		case BTN_CLOSE:
			showSelectFileMode(mContext, size, "\t알림",
					"작업을 저장하지 않고 화면을 닫습니까?", "저장", null, "닫기",
					leftClickListener_save, null,
					rightClickListener_close);			
			
			
			
			break;
		// The default button takes no action.
		case BTN_DEF:
			break;
		case BTN_SAVE:
			setSave(true);
			break;
		default:
			break;
		}
	}
	/**
	 * Same tag pattern as the title bar. Tag 0 opens the detail pane and tag 1 the move-and-size
	 * pane.
	 */
	private void setClickListener_handle_tab(){
		if(Button_select_detailTab == null )return;
		if(Button_select_detailTab.length != 2) return;
		final int j = Button_select_detailTab.length;
		int i = 0;
		for(i = 0; i < j; i++){
			Button_select_detailTab[i].setTag(i);
			Button_select_detailTab[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					int pos = (Integer) v.getTag();
					
					if (v instanceof Button) {	
						int i = 0;
						int l = Button_select_detailTab.length;
						for (i = 0; i < l; i++) {
							if (i == pos) {								
								
								if(pos == 0)setChangeTabLayout(TAB_TYPE.TAB_DETAIL);
								else if(pos == 1)setChangeTabLayout(TAB_TYPE.TAB_MOVENSIZE);								
							}
						}
						return;
					} else {
						return;
					}					 
				}
			});
		}
		
		
	}
	/**
	 * Switches panes only when the target is hidden and the other one is visible, so a tap on the
	 * tab already shown changes nothing. The outgoing pane gets the hide animation and GONE, and
	 * the incoming one gets the show animation and VISIBLE, before the tab buttons are restyled.
	 */
	private void setChangeTabLayout(TAB_TYPE tabType){
		if(tabType == null )return;
		if(LinearLayout_detailTab == null )return;
		if(LinearLayout_detailTab.length != 2) return;
		if(LinearLayout_detailTab[0] == null )return;
		if(LinearLayout_detailTab[1] == null )return;
		if(anim_changeTab_show == null )return;
		if(anim_changeTab_hide == null )return;
		
		if(tabType == TAB_TYPE.TAB_DETAIL){
			//->통과시킨다.
			if(!(LinearLayout_detailTab[0].getVisibility()==View.VISIBLE)){
				//-> 0번 테브가 가려져 있으면 통과
				if(LinearLayout_detailTab[1].getVisibility()==View.VISIBLE){
					//-> 1 번 테브가 가려져 있지 않으면 통과
					//1.1 1번 테브는 가린다.
					//1.2 0번 테브는 보이게 한다.
					LinearLayout_detailTab[1].setAnimation(anim_changeTab_hide);
					LinearLayout_detailTab[1].startAnimation(anim_changeTab_hide);
					LinearLayout_detailTab[1].setVisibility(View.GONE);
					
					LinearLayout_detailTab[0].setAnimation(anim_changeTab_show);
					LinearLayout_detailTab[0].startAnimation(anim_changeTab_show);
					LinearLayout_detailTab[0].setVisibility(View.VISIBLE);
					
					
					// The nested checks only guard the button restyle. The pane switch above has
					// already happened either way.
					if(Button_select_detailTab != null)
					if(Button_select_detailTab.length == 2)
					if(Button_select_detailTab[0]!= null)
					if(Button_select_detailTab[1]!= null){	
						setActiveStatus(Button_select_detailTab[0], true);
						setActiveStatus(Button_select_detailTab[1], false);						
					}						
				}						
			}				
		}else if(tabType == TAB_TYPE.TAB_MOVENSIZE){
			if(!(LinearLayout_detailTab[1].getVisibility()==View.VISIBLE)){
				if(LinearLayout_detailTab[0].getVisibility()==View.VISIBLE){	
					LinearLayout_detailTab[0].setAnimation(anim_changeTab_hide);
					LinearLayout_detailTab[0].startAnimation(anim_changeTab_hide);
					LinearLayout_detailTab[0].setVisibility(View.GONE);
					
					LinearLayout_detailTab[1].setAnimation(anim_changeTab_show);
					LinearLayout_detailTab[1].startAnimation(anim_changeTab_show);							
					LinearLayout_detailTab[1].setVisibility(View.VISIBLE);
					
					if(Button_select_detailTab != null)
					if(Button_select_detailTab.length == 2)
					if(Button_select_detailTab[0]!= null)
					if(Button_select_detailTab[1]!= null){	
						setActiveStatus(Button_select_detailTab[0], false);
						setActiveStatus(Button_select_detailTab[1], true);						
					}					
				}						
			}							
		}		
	}
	/**
	 * Marks the tapped mode button selected and the other two unselected, then sets the widget
	 * mode. Changing mode does not load that mode's stored geometry or style back into the box.
	 */
	private void setClickListener_handle(){
		
		if(Button_clockEditMode == null )return;
		if(Button_clockEditMode.length != 3) return;
		final int j = Button_clockEditMode.length;
		int i = 0;
		for(i = 0; i < j; i++){
			Button_clockEditMode[i].setTag(i);
			Button_clockEditMode[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					int pos = (Integer) v.getTag();
					
					if (v instanceof Button) {	
						int i = 0;
						int l = Button_clockEditMode.length;
						for (i = 0; i < l; i++) {
							if (i == pos) {
								Button_clockEditMode[pos].setSelected(true);
								if(pos == 0)setWidgetMode(WIDGET_MODE.ON_CLOCK);
								if(pos == 1)setWidgetMode(WIDGET_MODE.ON_DATE);
								if(pos == 2)setWidgetMode(WIDGET_MODE.ON_MUSIC);																
							} else {
								Button_clockEditMode[i].setSelected(false);
							}
						}						
					} else {
						return;
					}					 
				}
			});
			
		}
		
	}
	
	private void setClickListener_player(){
		
		
		
	}
	  /**
	   * Drag state shared by the DOWN and MOVE branches of onTouchListener_move.
	   */
	  float m_lastTouchX,m_lastTouchY,m_originPosX,m_originPosY,m_distanceX,m_distanceY,m_finalPosX,m_finalPosY; 
	  
	  /**
	   * Drags the clock box. It is attached only after the box is clicked, detached by a canvas
	   * click, and swapped out while the resize handle is held.
	   */
	  OnTouchListener onTouchListener_move = new OnTouchListener() {
		  
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) { 
		        case MotionEvent.ACTION_DOWN:
		            // The touch point and the box position are stored on DOWN. MOVE measures its
		            // distance from here and adds it to m_originPosX/Y, the box position left by
		            // the last accepted move.
		            m_lastTouchX = event.getX(); 
		            m_lastTouchY = event.getY(); 
		            m_originPosX = view.getX();
		            m_originPosY = view.getY();
		            break;
		         
		        // A move is accepted only if the whole box stays strictly inside the canvas.
		        // Otherwise the box stays put and the origin is not updated, so the next event is
		        // measured from the last accepted place.
		        case MotionEvent.ACTION_MOVE: 
		            m_distanceX = event.getX() - m_lastTouchX; 
		            m_distanceY = event.getY() - m_lastTouchY; 
		             
		            m_finalPosX = m_originPosX + m_distanceX; 
		            m_finalPosY = m_originPosY + m_distanceY; 
		 
		            if (m_finalPosX > 0 && m_finalPosY > 0 
		                        && (m_finalPosX + view.getWidth()) 
		                        < RelativeLayout_canvas.getWidth() 
		                        && (m_finalPosY + view.getHeight()) 
		                        < RelativeLayout_canvas.getHeight()) { 
		            	
		            	// Within 10 px of an edge the box snaps flush to it. Example: canvas width
		            	// 1000, box width 300, target x 695 leaves a 5 px gap, so x becomes 700.
		            	if(m_finalPosX <= 10)
		            		m_finalPosX = 0;
		            	if(m_finalPosY <= 10)
		            		m_finalPosY = 0;
		            	
		            	if(RelativeLayout_canvas.getWidth() - (m_finalPosX +view.getWidth()) <= 10)
		            		m_finalPosX =RelativeLayout_canvas.getWidth()-view.getWidth();
		            	if(RelativeLayout_canvas.getHeight() - (m_finalPosY +view.getHeight()) <= 10)
		            		m_finalPosY =RelativeLayout_canvas.getHeight()-view.getHeight();
		            	
		            	view.setX(m_finalPosX); 
		                view.setY(m_finalPosY);                      
		                 
		                m_originPosX = m_finalPosX; 
		                m_originPosY = m_finalPosY; 		                 
		                view.invalidate();
		                // Updates the position labels and stores the new geometry in the current
		                // mode's map, then keeps the resize handle shown.
		                setStatus(view);
		                setVisibleEditorBox(view, true);
		            }
		             
		            break;
		            
		         
		    }
			// Returning true consumes every event, so while this listener is attached the box's
			// own click handling does not run.
			return true;
		}
	};
	/**
	 * Resize state for OnTouchListener_resizer. The flags say whether each axis grows or shrinks
	 * on the current event.
	 */
	float startSizeX, startSizeY, toSizeX, toSizeY;
	boolean isXBiggerThanBefore,
			isYBiggerThanBefore;

	/**
	 * Date and time patterns offered in the format dialog. The list order is the dialog's item
	 * order, and index 7 is the default text set by resetField.
	 */
	private final String[] timeType = new String[]{
			"yyyy/MM/dd", "yyyy/MM/dd HHmmss", "yyyy/MM/dd hhmmss", "yyyy/MM/dd E요일",
			"yyyy/MM/dd E", "yyyy/MM/dd E HHmmss",  "yyyy/MM/dd E요일 HHmmss", "yyyy/MM/dd E HH:mm:ss",
			"yyyy/MM/dd E요일 HH:mm:ss", "yyyy/MM/dd E a hhmmss", "yyyy/MM/dd E요일 a hhmmss" , "yyyy/MM/dd E a hh:mm:ss",
			"yyyy/MM/dd E요일 a hh:mm:ss" , "yyyy/MM/dd E a hh시mm분ss초" , "yyyy/MM/dd E요일 a hh시mm분ss초" ,
			"yyyyMMdd", "yyyyMMdd HHmmss", "yyyyMMdd hhmmss", "yyyyMMdd E요일",
			"yyyyMMdd E", "yyyyMMdd E HHmmss",  "yyyyMMdd E요일 HHmmss", "yyyyMMdd E HH:mm:ss",
			"yyyyMMdd E요일 HH:mm:ss", "yyyyMMdd E a hhmmss", "yyyyMMdd E요일 a hhmmss" , "yyyyMMdd E a hh:mm:ss",
			"yyyyMMdd E요일 a hh:mm:ss" , "yyyyMMdd E a hh시mm분ss초" , "yyyyMMdd E요일 a hh시mm분ss초" ,
			"yyyy년MM월dd일", "yyyy년MM월dd일 HHmmss", "yyyy년MM월dd일 hhmmss", "yyyy년MM월dd일 E요일",
			"yyyy년MM월dd일 E", "yyyy년MM월dd일 E HHmmss",  "yyyy년MM월dd일 E요일 HHmmss", "yyyy년MM월dd일 E HH:mm:ss",
			"yyyy년MM월dd일 E요일 HH:mm:ss", "yyyy년MM월dd일 E a hhmmss", "yyyy년MM월dd일 E요일 a hhmmss" , "yyyy년MM월dd일 E a hh:mm:ss",
			"yyyy년MM월dd일 E요일 a hh:mm:ss" , "yyyy년MM월dd일 E a hh시mm분ss초" , "yyyy년MM월dd일 E요일 a hh시mm분ss초" ,
			"yyyy-MM-dd", "yyyy-MM-dd HHmmss", "yyyy-MM-dd hhmmss", "yyyy-MM-dd E요일",
			"yyyy-MM-dd E", "yyyy-MM-dd E HHmmss",  "yyyy-MM-dd E요일 HHmmss", "yyyy-MM-dd E HH:mm:ss",
			"yyyy-MM-dd E요일 HH:mm:ss", "yyyy-MM-dd E a hhmmss", "yyyy-MM-dd E요일 a hhmmss" , "yyyy-MM-dd E a hh:mm:ss",
			"yyyy-MM-dd E요일 a hh:mm:ss" , "yyyy-MM-dd E a hh시mm분ss초" , "yyyy-MM-dd E요일 a hh시mm분ss초" 
			};
	
	/**
	 * A single params object reused for every pop dialog. showSelectFileMode sets its gravity to
	 * CENTER each time before applying it.
	 */
	private LinearLayout.LayoutParams Linear_params = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	
	
	/**
	 * The pop dialog's left button saves, and setSave(true) also closes the screen.
	 */
	private OnClickListener leftClickListener_save = new OnClickListener() {
		public void onClick(View v) {
			setSave(true);
		}
	};
	/**
	 * The pop dialog's right button closes the screen without saving.
	 */
	private OnClickListener rightClickListener_close = new OnClickListener() {
		public void onClick(View v) {
			finishWidget();
		}
	};

	
	
	/**
	 * Resizes the clock box from the handle. On DOWN it detaches the drag listener so the box does
	 * not move with the finger, and on UP it puts the drag listener back.
	 */
	OnTouchListener OnTouchListener_resizer = new OnTouchListener() {
					
		public boolean onTouch(View v, MotionEvent event)  
		{
			
				   if(event.getAction() == MotionEvent.ACTION_DOWN){
					   	RelativeLayout_clock.setOnTouchListener(null);

					   	log.out("OnTouchListener :: OnTouchListener_resizer");
					   	
					   	
					   	status_RelativeLayout_clock_resize = START_DRAGGING_RESIZE;
					   	RelativeLayout_clock.invalidate();
					   	
					   	startSizeX = RelativeLayout_clock.getX() + RelativeLayout_clock.getWidth();
					   	startSizeY = RelativeLayout_clock.getY() + RelativeLayout_clock.getHeight();
					   	
					   	// The corner is computed from the layout-param size, which setSizeItem
					   	// changes directly, rather than from the last measured size.
					   	startSizeX = RelativeLayout_clock.getX() + RelativeLayout_clock.getLayoutParams().width;
					   	startSizeY = RelativeLayout_clock.getY() + RelativeLayout_clock.getLayoutParams().height;
					   	
					   	
					   	 // The DOWN point is recorded in the handle's own coordinates. Each MOVE
					   	 // below is measured against it.
					   	 dragedOldX = event.getX();
						 dragedOldY = event.getY();
						 
						 isXBiggerThanBefore = false;
						 isYBiggerThanBefore = false;
					    
				   	}					   
				   	if(event.getAction() == MotionEvent.ACTION_UP){
				   		status_RelativeLayout_clock_resize = STOP_DRAGGING_RESIZE;
				   		
				   		isXBiggerThanBefore = false;
						isYBiggerThanBefore = false;
						
					   	startSizeX = RelativeLayout_clock.getX() + RelativeLayout_clock.getLayoutParams().width;
					   	startSizeY = RelativeLayout_clock.getY() + RelativeLayout_clock.getLayoutParams().height;
									   		
					   	
				   		RelativeLayout_clock.setOnTouchListener(onTouchListener_move);
					   	
				   	}else if(event.getAction() == MotionEvent.ACTION_MOVE){
				   		
				   		// START_DRAGGING_RESIZE equals 0, the int field's default, so the state
				   		// reads as started even before the first DOWN.
				   		if(status_RelativeLayout_clock_resize == START_DRAGGING_RESIZE){
					   		isXBiggerThanBefore = false;
					   		isYBiggerThanBefore = false;
					   		dragedNewX = event.getX();
							dragedNewY = event.getY();
							
							// The distances are absolute values and the direction goes into the
							// flags. Example: DOWN at x 40 and MOVE at x 90 give 50 with the flag
							// set, so the width grows by 5. A MOVE at x 20 gives 20 with the flag
							// clear, so the width shrinks by 2.
							float newDistX = 0;
							float newDistY = 0;
															  
							// Each delta is measured from the DOWN point in the coordinates of the
							// handle, which the box's corner carries along; a tenth of it is applied
							// on every MOVE event, so the corner closes in on the finger.
							if(dragedNewX > dragedOldX){	
							    newDistX = dragedNewX - dragedOldX;
							    if(newDistX > 0){
							    	log.out("OnTouchListener :: " + "SIZE X UP ::");
							    	// The flag holds for this event only; the next MOVE sets it again.
							    	isXBiggerThanBefore = true;
							    }							    
							}	  																						  															  
							// The flag stays false on this path, so setSizeItem subtracts this
							// distance.
							if(dragedNewX < dragedOldX){	
							    log.out("OnTouchListener :: " + "SIZE X DOWN ::");
							    newDistX = dragedOldX - dragedNewX;																					
							}
							
							
							if(dragedNewY > dragedOldY){	
							    newDistY = dragedNewY - dragedOldY;
							    if(newDistY > 0){
							    log.out("OnTouchListener :: " + "SIZE Y UP ::");
							    	isYBiggerThanBefore = true;
							    }							    
							}	  																						  															  
							if(dragedNewY < dragedOldY){	
							    log.out("OnTouchListener :: " + "SIZE Y DOWN ::");
							    newDistY = dragedOldY - dragedNewY;																					
							}
							log.out("OnTouchListener :: " +"ACTION_DOWN :: "+  (newDistX/10) + " / "+(newDistY/10)  + " / "+isXBiggerThanBefore+ " / "+isYBiggerThanBefore );
							
							// The float overload truncates each tenth to an int. Example: a 7 px
							// drag gives 0.7, which becomes 0, so small drags leave the size
							// unchanged.
							setSizeItem(RelativeLayout_clock, newDistX/10, newDistY/10, isXBiggerThanBefore, isYBiggerThanBefore);
							setVisibleEditorBox(RelativeLayout_clock, true);
								
							
					   		
				   		}
										
					    
				   	}
				    // Returns false so that the event is not marked as consumed by this listener.
				    return false;
		}
		  
	};
	
	float startX, startY, startClockX, startClockY, startTouchX, startTouchY, toMoveX, toMoveY;
	private float dragedOldX=0, dragedOldY=0, dragedNewX=0, dragedNewY=0;
	float distanceMoveX=0, distanceMoveY=0, startWidth=0, startHeight=0;
	/**
	 * Both handlers are created with the activity on the main thread, so their repeat runnables
	 * run on the UI thread and may touch views.
	 */
	Handler Handler_repeatMoveTouch = new Handler();	
	Handler Handler_repeatSizingTouch = new Handler();	
	
	private boolean Button_date_RES = false;
	private boolean Button_hour_RES = false;
	private boolean Button_min_RES = false;
	private boolean Button_sec_RES = false;
	
	/**
	 * Moves the clock box again and again while a move arrow is held. Each run posts itself back
	 * after 100 ms, so the box moves 20 px ten times a second.
	 */
	private void setMoveRepeat(final View v, final boolean isStop){
		 Handler_repeatMoveTouch.post(new Runnable(){
			
			 
		 public void run(){
			 // The stop request is a new Runnable, so removeCallbacks(this) only removes the stop
			 // runnable itself; removeMessages(0) removes the repeating one, whose posts use what 0.
			 if(isStop){
				 Handler_repeatMoveTouch.removeCallbacks(this);
				 Handler_repeatMoveTouch.removeMessages(0);
			 }else{
				 
				 // Finds the button whose tag equals the held one and moves the box one step in
				 // that direction. Outside clock mode nothing moves, but the runnable still
				 // reposts itself.
				 int pos = (Integer) v.getTag();
				 WIDGET_MODE mode = getWidgetMode();
					
				 if (v instanceof ImageButton) {	
						
				     for(ImageButton btn : ImageButton_toMove){						    
						    int getTagPos = (Integer) btn.getTag();
						    if(getTagPos == pos){						    	
						    	if(pos==0)if(mode == WIDGET_MODE.ON_CLOCK)setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_LEFT);
						    	if(pos==1)if(mode == WIDGET_MODE.ON_CLOCK)setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_TOP);
						    	if(pos==2)if(mode == WIDGET_MODE.ON_CLOCK)setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_RIGHT);
						    	if(pos==3)if(mode == WIDGET_MODE.ON_CLOCK)setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_BOTTOM);
						    	
						    	if(pos==4)if(mode == WIDGET_MODE.ON_CLOCK)setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_LEFTTOP);
						    	if(pos==5)if(mode == WIDGET_MODE.ON_CLOCK)setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_LEFTBOTTOM);
						    	if(pos==6)if(mode == WIDGET_MODE.ON_CLOCK)setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_RIGHTTOP);
						    	if(pos==7)if(mode == WIDGET_MODE.ON_CLOCK)setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_RIGHTBOTTOM);
						    }
						}						
					}			
				
				 // Reposts the same runnable, so stepping continues every 100 ms until the UP
				 // event posts a stop request.
				 Handler_repeatMoveTouch.postDelayed(this, 100);
			 } 
		 }  
		  
	 });
		
		
	}
	/**
	 * Uses the same repeat scheme as setMoveRepeat, driven by the size buttons. Outside clock
	 * mode, tags 0 and 1 step the clock text size instead, and the other tags do nothing.
	 */
	private void setSizingRepeat(final View v, final boolean isStop){
		 Handler_repeatSizingTouch.post(new Runnable(){
			 public void run(){
				 if(isStop){
					 Handler_repeatSizingTouch.removeCallbacks(this);
					 Handler_repeatSizingTouch.removeMessages(0);
				 }else{
					 
					 int pos = (Integer) v.getTag();
					 WIDGET_MODE mode = getWidgetMode();
						
					 if (v instanceof ImageButton) {	
							
					     for(ImageButton btn : ImageButton_size){						    
							    int getTagPos = (Integer) btn.getTag();
							    if(getTagPos == pos){						    	
							    	if(pos==0){
							    		// In date or music mode, the height buttons change the
							    		// font size of the clock text by one unit per tick.
							    		if(mode == WIDGET_MODE.ON_CLOCK)setSizeItem(RelativeLayout_clock, HEIGHT_TO.SIZE_UP);
							    		else setTextSizeClockItem(TextView_clock_text,true);							    		
							    	}
							    	if(pos==1){
							    		if(mode == WIDGET_MODE.ON_CLOCK)setSizeItem(RelativeLayout_clock, HEIGHT_TO.SIZE_DOWN);
							    		else setTextSizeClockItem(TextView_clock_text,false);
							    	}							    	
							    	if(pos==2)if(mode == WIDGET_MODE.ON_CLOCK)setSizeItem(RelativeLayout_clock, WIDTH_TO.SIZE_UP);
							    	if(pos==3)if(mode == WIDGET_MODE.ON_CLOCK)setSizeItem(RelativeLayout_clock, WIDTH_TO.SIZE_DOWN);
							    	
							    	if(pos==4)if(mode == WIDGET_MODE.ON_CLOCK)setSizeItem(RelativeLayout_clock, WIDTH_TO.SIZE_UPMAX);
							    	if(pos==5)if(mode == WIDGET_MODE.ON_CLOCK)setSizeItem(RelativeLayout_clock, HEIGHT_TO.SIZE_UPMAX);
							    }
							}						
						}					 
					 
					 // Repeats every 100 ms until the button's UP event posts the stop request.
					 Handler_repeatSizingTouch.postDelayed(this, 100);
				 } 
			 }  
			  
		 });
	    
		
	}
	/**
	 * DOWN starts the repeating move and UP stops it. Returning false lets the button's own touch
	 * handling, such as its pressed state, still run.
	 */
	private void setClickListener_move(){
		if(ImageButton_toMove == null )return;
		if(ImageButton_toMove.length != 8) return;
		final int j = ImageButton_toMove.length;
		int i = 0;
		if(ImageButton_toMove != null)
		for(i = 0; i < j; i++){
			ImageButton_toMove[i].setTag(i);
			ImageButton_toMove[i].setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {				
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						setMoveRepeat(v, false);						
					}
					if(event.getAction() == MotionEvent.ACTION_UP){
						setMoveRepeat(v, true);
					}					
					return false;
				}
			});			
		}		
	}
	
	/**
	 * Wiring is skipped when the clock box or its text is missing, since every size step acts on
	 * one of them.
	 */
	private void setClickListener_sizing(){
		if(RelativeLayout_clock == null ) return;
		if(TextView_clock_text == null )return;
		if(ImageButton_size == null )return;
		if(ImageButton_size.length != 6) return;
		
		final int j = ImageButton_size.length;
		int i = 0;		
		for(i = 0; i < j; i++){			
			ImageButton_size[i].setTag(i);
			ImageButton_size[i].setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						setSizingRepeat(v, false);
					}
					if(event.getAction() == MotionEvent.ACTION_UP){
						setSizingRepeat(v, true);
					}
					return false;
				}
			});			
		}		
	}

	/**
	 * The color label and the color swatch both open the picker. Index 0 picks the background and
	 * index 1 the text color.
	 */
	private void setClickListener_color(){
		if(TextView_color != null)
		if(TextView_color.length == 2){
			final int j = TextView_color.length;
			int i = 0;		
			for(i = 0; i < j; i++){
				TextView_color[i].setTag(i);
				TextView_color[i].setOnClickListener(new OnClickListener() {
					public void onClick(View v) {		
						int pos = (Integer) v.getTag();					
						if (v instanceof TextView) {																
						     for(TextView btn : TextView_color){						    
								    int getTagPos = (Integer) btn.getTag();
								    if(getTagPos == pos){						    	
								    	if(pos==0)onClickColorPickerDialog(true);
								    	if(pos==1)onClickColorPickerDialog(false);
								    }
								}						
							} else {
							return;
						}					
					}
				});			
			}
		}
		// The swatches are wired separately, so the labels above get their listeners even when the
		// swatch array is missing.
		if(ImageButton_color == null )return;
		if(ImageButton_color.length != 2) return;
		
		
		final int z = ImageButton_color.length;
		int k = 0;	
		for(k = 0; k < z; k++){
			ImageButton_color[k].setTag(k);
			ImageButton_color[k].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {		
					int pos = (Integer) v.getTag();					
					if (v instanceof ImageButton) {																
					     for(ImageButton btn : ImageButton_color){						    
							    int getTagPos = (Integer) btn.getTag();
							    if(getTagPos == pos){						    	
							    	if(pos==0)onClickColorPickerDialog(true);
							    	if(pos==1)onClickColorPickerDialog(false);
							    }
							}						
						} else {
						return;
					}					
				}
			});			
		}		
	}

	
	/**
	 * Tag 0 toggles italic, 1 bold and 2 underline, matching the icon slots in setToggleTextIcon.
	 */
	private void setClickListener_texttype(){
		if(ImageButton_texttype == null )return;
		if(ImageButton_texttype.length != 3) return;
		final int j = ImageButton_texttype.length;
		int i = 0;		
		for(i = 0; i < j; i++){			
			ImageButton_texttype[i].setTag(i);
			ImageButton_texttype[i].setOnClickListener(new OnClickListener() {
				public void onClick(View v) {		
					int pos = (Integer) v.getTag();					
					if (v instanceof ImageButton) {																
					     for(ImageButton btn : ImageButton_texttype){						    
							    int getTagPos = (Integer) btn.getTag();
							    if(getTagPos == pos){						    	
							    	if(pos==0)setInvalidateStatus(TEXT_BG_TYPE.ITALIC);
							    	if(pos==1)setInvalidateStatus(TEXT_BG_TYPE.BOLD);
							    	if(pos==2)setInvalidateStatus(TEXT_BG_TYPE.UNDERLINE);
							    }
							}						
						} else {
						return;
					}					
				}
			});			
		}		
	}
	
	/**
	 * Both the format label here and the format button below open the same format dialog.
	 */
	private void setClickListener_clocktext(){
		TextView_select_clockType.setClickable(true); 
		if(TextView_select_clockType != null)
		TextView_select_clockType.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				 showTimeType();	
			}
		});		
	}
	
	private void setClickListener_clocktextButton(){
		if(Button_select_clockType != null)
		Button_select_clockType.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				 showTimeType();	
			}
		});		
	}
	
	/**
	 * Reports edit mode as on when the resize handle is visible. It returns false if any icon slot
	 * is missing.
	 */
	private boolean isEditorBoxMode(){
		boolean retbool = false;
		if(ImageView_editorIcon != null)
		if(ImageView_editorIcon.length == 2)
		if(ImageView_editorIcon[0] != null)
		if(ImageView_editorIcon[1] != null){
			if(ImageView_editorIcon[1].getVisibility() == View.VISIBLE)
				retbool = true;			
		}
		
		return retbool;
		
	}
	
	/**
	 * Showing makes only the resize handle visible and attaches the resizer, leaving slot 0 as it
	 * was. Hiding makes both icons GONE and detaches their touch listeners. The view argument is
	 * only checked for null.
	 */
	private void setVisibleEditorBox(View view,boolean isShow){
		if(view == null)return;
		if(ImageView_editorIcon == null)return;
						
		if(isShow){
			final int j = ImageView_editorIcon.length;
			int i = 0;
			for(i = 0; i < j; i++){
				if(i==1){					
						ImageView_editorIcon[i].setVisibility(View.VISIBLE);
						ImageView_editorIcon[i].setOnTouchListener(OnTouchListener_resizer);
				}				
			}			
		}else{
			final int j = ImageView_editorIcon.length;
			int i = 0;
			for(i = 0; i < j; i++){
				ImageView_editorIcon[i].setVisibility(View.GONE);
				ImageView_editorIcon[i].setOnTouchListener(null);
			}			
		}						
		
	}
	
	/**
	 * A click on the box enters edit mode: it shows the resize handle and attaches the drag
	 * listener. That listener then consumes later touches on the box.
	 */
	@SuppressLint("NewApi")
	private void setClickListener_clockwidget(){
		
		
		RelativeLayout_clock.setClickable(true); 
		RelativeLayout_clock.setFocusable(true);
		
		if(RelativeLayout_clock != null)
		RelativeLayout_clock.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				isMoveAndResizingMode = true;
				
				if(isMoveAndResizingMode){
					setVisibleEditorBox(v, true);
					RelativeLayout_clock.setOnTouchListener(onTouchListener_move);
				}				
			}
		});		
	}
	/**
	 * A click on empty canvas leaves edit mode: it hides the editor icons and detaches the drag
	 * listener, so the next tap on the box registers as a click again.
	 */
	private void setClickListener_canvas(){
		
		if(RelativeLayout_canvas != null){
			RelativeLayout_canvas.setClickable(true); 
			RelativeLayout_canvas.setFocusable(true);
			RelativeLayout_canvas.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					isMoveAndResizingMode = false;
					setVisibleEditorBox(v, false);
					RelativeLayout_clock.setOnTouchListener(null);
				}
			});	
		}				
	}
								     
	
	
	/**
	 * Paints the view's background with the current bgColorId string.
	 */
	private void setOnTouchListnerEnd(View v){
		
		v.setBackgroundColor(Color.parseColor(bgColorId));
		
	}
	
	/**
	 * Sets the same text on the format label and the clock text, and resets both to black. The
	 * text color stored in the status map is not changed.
	 */
	private void setStatus_ClockText(String text){
		if(TextView_select_clockType != null){
			TextView_select_clockType.setText(text);
			TextView_select_clockType.setTextColor(Color.BLACK);
		}
		if(TextView_clock_text != null){
			TextView_clock_text.setText(text);
			TextView_clock_text.setTextColor(Color.BLACK);
		}
	}
	/**
	 * Reads the box geometry, prints it on the two labels and stores it through
	 * setInvalidateStatus. The position is truncated to int, so x 120.7 shows as 120. It stores
	 * nothing when the label array is null or not two long.
	 */
	private void setStatus(View view){
		if(view != null){
			// A size just set is in the layout params before the next layout measures it.
			int w = view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getWidth();
			int h = view.getLayoutParams().height > 0 ? view.getLayoutParams().height : view.getHeight();
			int x = (int) view.getX();
			int y = (int) view.getY();
			
			if(TextView_status != null){
				if(TextView_status.length != 2)return;
				if(TextView_status[0] != null){
					TextView_status[0].setText("좌우: " + x + " 상하: " + y);						
				}
				if(TextView_status[1] != null){
					TextView_status[1].setText("너비: " + w + " 높이: " + h);						
				}								
				setInvalidateStatus(POSITION_TYPE.ALL, w, h, x, y);
			}
		}
	}
	/**
	 * Places the view at absolute coordinates without any bounds check, then refreshes the status.
	 */
	private void setMoveItem(View view,float x,float y){
		if(view!=null){
			view.setX(x);
			view.setY(y);			
			setStatus(view);
		}
	}
	/**
	 * Picker ids that onColorSelected uses to tell a background pick from a text pick.
	 */
	private static final int DIALOG_ID = 0;
	private static final int DIALOG_ID_TEXT = 2;
	enum  TEXT_BG_TYPE{
		ITALIC,
		BOLD,
		UNDERLINE,
		BG_COLOR,
		TEXT_COLOR
	}
	/**
	 * Both START values are 0, so an int field that has not been assigned reads as a started
	 * state.
	 */
	public static final int VISIBLE=0x00000000;
	private static final int RelativeLayout_clock_RES=0x00000000,
			
			START_DRAGGING_RESIZE=0x00000000,
			STOP_DRAGGING_RESIZE=0x00000001,
			
			START_DRAGGING=0x00000000,
			STOP_DRAGGING=0x00000001;
	
	/**
	 * Written by OnTouchListener_resizer on DOWN and UP and read on MOVE.
	 */
	private int status_RelativeLayout_clock_resize;
	
	private int status_RelativeLayout_clock;
	
	enum BUTTON_TYPE{
		BUTTON_DATE,
		BUTTON_HOUR,
		BUTTON_MIN,
		BUTTON_SEC
	}
	 
	 
	/**
	 * Truncates toward zero before delegating, so fractional deltas below 1 px have no effect.
	 */
	private void setSizeItem(View view,float width, float height, boolean isXBiggerThanBefore, boolean isYBiggerThanBefore){
		setSizeItem(view,(int)width, (int)height, isXBiggerThanBefore, isYBiggerThanBefore);
	}
	/**
	 * Adds the deltas to the layout-param size, or subtracts them when the growth flag for that
	 * axis is false, with no bounds check. Example: width 300, delta 5 and the flag clear give
	 * 295. It then refreshes the labels and the stored geometry.
	 */
	private void setSizeItem(
			View view,
			int width, 
			int height,
			boolean isXBiggerThanBefore,
			boolean isYBiggerThanBefore
			){
		if(view!= null){
			// The shared clockParams field is reused. The cast requires the view's parent to be a
			// RelativeLayout.
			clockParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			
			int nowWidth = clockParams.width;
			int nowHeight = clockParams.height;
			
			if(isXBiggerThanBefore){
				clockParams.width = nowWidth + width;
			}else{
				clockParams.width = nowWidth - width;
			}
			
			if(isYBiggerThanBefore){
				clockParams.height = nowHeight + height;
			}else{
				clockParams.height = nowHeight - height;
			}
			view.setLayoutParams(clockParams);
			setStatus(view);
		}
		
	}
	
	/**
	 * getTextSize returns pixels, so dividing by density turns them into units that setTextSize
	 * reads as sp at a font scale of 1. Example: 60 px at density 3 is 20, and one step up sets
	 * 21. The result is kept between 20 and 1000.
	 */
	private void setTextSizeClockItem(View view, boolean isSizeUp){
		if(view instanceof TextView){
			TextView text = (TextView) view;
			float nowSize = text.getTextSize();
			float Textsize = nowSize / _App.DEVICE_metrics.density;
			log.out("nowSizenowSizenowSize:: " + nowSize);
			float toSize;
			if(isSizeUp){
				toSize = Textsize + 1;
				if(toSize > 1000)
					toSize = 1000;
			}else{
				toSize = Textsize - 1;
				if(toSize < 20)
					toSize = 20;
			}
			log.out("nowSizenowSizenowSize:: " + toSize);
			text.setTextSize(toSize);
		}
	}
	
	/**
	 * Up adds 20 px but stops at the canvas bottom. Example: canvas height 800, y 650 and height
	 * 100 give 770 below 800, so the height becomes 120. With y 700 the bottom would reach 820, so
	 * the height becomes 100, filling to the edge. Down subtracts 20 only while the result stays
	 * above the handle height plus 20.
	 */
	private void setSizeItem(View view, HEIGHT_TO height){
		if(view != null)
		if(height != null)
		if(ImageView_editorIcon != null)
		if(ImageView_editorIcon.length==2)
		if(ImageView_editorIcon[1]!=null){
			clockParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			int nowHeight = clockParams.height;
			if(height == HEIGHT_TO.SIZE_UP){
				clockParams.height = nowHeight + 20;
				if(nowHeight + 20 >= RelativeLayout_canvas.getHeight()){
					clockParams.height = RelativeLayout_canvas.getHeight() - (int)view.getY();					
				}else{
					if(view.getY()+view.getHeight()+20 >= RelativeLayout_canvas.getHeight()){
						clockParams.height = RelativeLayout_canvas.getHeight() - (int)view.getY();
					}
				}							
			}					
			if(height == HEIGHT_TO.SIZE_DOWN){
				if(nowHeight - 20 > ImageView_editorIcon[1].getHeight()+20)
				clockParams.height = nowHeight - 20;
			}
			// Maximum height fills the whole canvas and moves the box to the top, so it fits.
			if(height == HEIGHT_TO.SIZE_UPMAX){
				clockParams.height = RelativeLayout_canvas.getHeight();
				view.setY(0);
			}			
			view.setLayoutParams(clockParams);
			setStatus(view);
		}
		
	}
	/**
	 * Works like the height version on the x axis. Shrinking here requires the result to stay
	 * above the handle width plus 100. Example: with a 48 px handle, a 170 px box shrinks to 150,
	 * but a 168 px box stays.
	 */
	private void setSizeItem(View view, WIDTH_TO width){		
		if(view != null)
		if(width != null)
		if(ImageView_editorIcon != null)
		if(ImageView_editorIcon.length==2)
		if(ImageView_editorIcon[1]!=null){
			clockParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
					int nowWidth = clockParams.width;
					if(width == WIDTH_TO.SIZE_UP){
						clockParams.width = nowWidth + 20;
						if(nowWidth + 20 >= RelativeLayout_canvas.getWidth()){
							clockParams.width = RelativeLayout_canvas.getWidth() - (int)view.getX();	
						}else{
							if(view.getX()+view.getWidth()+20 >= RelativeLayout_canvas.getWidth()){
								clockParams.width = RelativeLayout_canvas.getWidth() - (int)view.getX();
							}
						}									
					}
					if(width == WIDTH_TO.SIZE_DOWN){
						if(nowWidth - 20 > ImageView_editorIcon[1].getWidth()+100)
						clockParams.width = nowWidth  - 20;
					}
					if(width == WIDTH_TO.SIZE_UPMAX){
						clockParams.width = RelativeLayout_canvas.getWidth();
						view.setX(0);
					}
					view.setLayoutParams(clockParams);
					
					setStatus(view);
		}
		
	}

	/**
	 * Steps 20 px per call. Left and top snap to 0 when the result is below 5: from x 23 a step
	 * gives 3, which becomes 0, while from x 26 the box lands at 6. Corner moves jump straight to
	 * that corner of the canvas.
	 */
	private void setMoveItem(
			View view,
			MOVE_TO move){
		
		if(view!= null){
			float nowX = view.getX();
			float nowY = view.getY();
			float toX = nowX;
			float toY = nowY;
			int addPos = 20;
			if(move != null){
				if(move == MOVE_TO.MOVE_LEFT){
					toX = nowX - addPos;
					if(toX < 5){
						toX = 0;	
					}
				}
				if(move == MOVE_TO.MOVE_TOP){
					toY = nowY - addPos;
					if(toY < 5){
						toY = 0;	
					}
				}				
				if(move == MOVE_TO.MOVE_RIGHT){
					toX = nowX + addPos;
					// A step that would reach past the edge stops flush with it.
					if(toX+view.getWidth() >= RelativeLayout_canvas.getWidth()){
						toX = RelativeLayout_canvas.getWidth()-view.getWidth();
					}
				}				
				if(move == MOVE_TO.MOVE_BOTTOM){
					toY = nowY + addPos;
					if(toY+view.getHeight() >= RelativeLayout_canvas.getHeight()){
						toY = RelativeLayout_canvas.getHeight()-view.getHeight();
					}
				}				
				//->4MOVE_TO.MOVE_LEFTTOP
				if(move == MOVE_TO.MOVE_LEFTTOP){
					toX = 0;
					toY = 0;
				}
				//->5MOVE_TO.MOVE_LEFTBOTTOM
				if(move == MOVE_TO.MOVE_LEFTBOTTOM){
					toX = 0;
					toY = RelativeLayout_canvas.getHeight()-view.getHeight();
				}				
				//->6MOVE_TO.MOVE_RIGHTTOP
				if(move == MOVE_TO.MOVE_RIGHTTOP){
					toX = RelativeLayout_canvas.getWidth()-view.getWidth();
					toY = 0;					
				}				
				//->7MOVE_TO.MOVE_RIGHTBOTTOM
				if(move == MOVE_TO.MOVE_RIGHTBOTTOM){
					toX = RelativeLayout_canvas.getWidth()-view.getWidth();
					toY = RelativeLayout_canvas.getHeight()-view.getHeight();
				}
				
				view.setX(toX);
				view.setY(toY);
				setStatus(view);
			}
		}
	}
	
	enum MOVE_TO{
		MOVE_LEFT,
		MOVE_TOP,
		MOVE_RIGHT,
		MOVE_BOTTOM,
		MOVE_LEFTTOP,
		MOVE_RIGHTTOP,
		MOVE_LEFTBOTTOM,
		MOVE_RIGHTBOTTOM
	}
	enum HEIGHT_TO{
		SIZE_UP,
		SIZE_DOWN,
		SIZE_UPMAX
	}
	enum WIDTH_TO{
		SIZE_UP,
		SIZE_DOWN,
		SIZE_UPMAX
	}
	
	/**
	 * Layout params of the box last resized, shared by the setSizeItem overloads.
	 */
	RelativeLayout.LayoutParams clockParams;
	
	/**
	 * Lists each pattern formatted with the current time as a preview. On a pick the pattern is
	 * formatted again, so the text shows the time of the pick. The list keeps timeType's order, so
	 * which indexes timeType directly.
	 */
	private void showTimeType(){		 
		 AlertDialog.Builder b = new AlertDialog.Builder(
					new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Dialog));
			b.setTitle("시각 표시 형식");
			
			
			String types[] = new String[timeType.length];			
			int i=0;
			final int j = timeType.length;			
			for(i = 0; i < j; i++){
				   //->날짜 주기
					types[i] =mnex_string.getDate(timeType[i]);
			}
			
			b.setItems(types, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			        dialog.dismiss();
			        setStatus_ClockText(mnex_string.getDate(timeType[which]));
			    }
			});
			
			b.show();
	}
	
	/**
	 * Puts the screen into its starting state: the clock text in pattern 7, zeroed position and
	 * size labels, default colors on the swatches and the box, the first tab highlighted and the
	 * clock mode button selected.
	 */
	private void resetField(){
		
		
		String nowStr = mnex_string.getDate(timeType[7]);
		setStatus_ClockText(nowStr);
		setWidgetMode(WIDGET_MODE.ON_CLOCK);
		if(TextView_status != null)
		if(TextView_status.length == 2){	
			if(TextView_status[0] != null){
				TextView_status[0].setText("좌우: " + 0 + " 상하: " + 0);						
			}
			if(TextView_status[1] != null){
				TextView_status[1].setText("너비: " + 0 + " 높이: " + 0);						
			}								
		}
		bgColorId = "#90ffffff";
		textColorId = "#000000";
		if(ImageButton_color != null)
		if(ImageButton_color.length == 2){		
			ImageButton_color[0].setBackgroundColor(Color.parseColor(bgColorId));
			ImageButton_color[1].setBackgroundColor(Color.parseColor(textColorId));
		}
		if(RelativeLayout_clock != null)
		RelativeLayout_clock.setBackgroundColor(Color.parseColor(bgColorId));
		
		if(Button_select_detailTab != null)
		if(Button_select_detailTab.length == 2)
		if(Button_select_detailTab[0] != null){
			setActiveStatus(Button_select_detailTab[0], true);
			setActiveStatus(Button_select_detailTab[1], false);
		}
		if(Button_clockEditMode != null){

			final int j = Button_clockEditMode.length;
			int i = 0;
			for(i = 0; i < j; i++){
				if(i == 0){
					Button_clockEditMode[i].setSelected(true);	
				}else{
					Button_clockEditMode[i].setSelected(false);
				}
			}

		}
		
	}
	
	/**
	 * Darkens a disabled view by multiplying its background with a dark gray filter, and clears
	 * the filter when it is enabled. The view must have a background.
	 */
	private void setAbleStatus(View view, boolean isClickAble){
		if(view == null )
		return;			
		if(isClickAble){
			view.getBackground().clearColorFilter();
		}else{
			view.getBackground().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);
		}
		view.setClickable(isClickAble);		
	}
	/**
	 * An active button gets the blue drawable and white text. An inactive one gets a flat dark
	 * background and gray text.
	 */
	private void setActiveStatus(View view, boolean isActive){
		if(view == null )return;
		if(view instanceof Button){
			if(isActive){
				((Button) view).setBackgroundResource(R.drawable.btn_blueadminbox);
				((Button) view).setTextColor(Color.WHITE); 
			}else{
				((Button) view).setTextColor(Color.parseColor("#7f8c8d"));
				((Button) view).setBackgroundColor(Color.parseColor("#374046"));
			}
		}
		
		view.invalidate();

	}
	
	
	/**
	 * Hex strings that seed the picker's start color. onColorSelected overwrites them with the
	 * last picked color.
	 */
	String bgColorId= "#77ffffff";
	String textColorId= "#ffffff";
	
	/**
	 * Multiplies by display density. Example: 10 dp at density 2.625 gives 26.25 px.
	 */
	public static float pxFromDp(final float dp, Context mContext) {
        return dp * mContext.getResources().getDisplayMetrics().density;
    }
	
	/**
	 * Opens the picker with the current background or text color as its start color. The dialog id
	 * routes the picked color to the matching branch of onColorSelected.
	 */
	public void onClickColorPickerDialog(boolean isBg){		
		ColorPickerDialogFragment f;
		if(isBg){
			int startColor = Color.parseColor(bgColorId);
			f = ColorPickerDialogFragment.newInstance(DIALOG_ID, null, null, startColor, true);
			f.setStyle(ColorPickerDialogFragment.STYLE_NORMAL, R.style.LightPickerDialogTheme);
		}else{
			int startColor = Color.parseColor(textColorId);
			f = ColorPickerDialogFragment.newInstance(DIALOG_ID_TEXT, null, null, startColor, true);
			f.setStyle(ColorPickerDialogFragment.STYLE_NORMAL, R.style.LightPickerDialogTheme);
		}	
		f.show(getFragmentManager(), "d");	
	}

	/**
	 * Turns the picked int into a hex string, keeps it only if it has 9 characters and otherwise
	 * falls back to "#ffffff". It then paints the matching swatch and stores the parsed color for
	 * the current mode. Example: 0x80FF0000 becomes "#80FF0000", which is kept.
	 */
	@Override		
	public void onColorSelected(int dialogId, int color) {
	switch (dialogId) {		
	    case DIALOG_ID:	        
	    	bgColorId = colorToHexString(color);
	    	// This branch only runs for an 8-character string, meaning "#" plus 7 hex digits.
	    	// colorToHexString always gives 8 digits, so the string that reaches here has 9
	    	// characters.
	    	if(bgColorId!=null)
	    	if(bgColorId.startsWith("#"))
	    	if(bgColorId.length() == 8){
	    		String[] splitColor = StringUtils.split(bgColorId, "#");
	    		if(splitColor != null)
		    	if(splitColor.length == 2)
		    	if(splitColor[0] != null)
			    if(splitColor[1] != null){		    		
		    		if("#".equals(splitColor[0]))
		    		if(splitColor[1].length() == 7)		    				    				    			
		    			bgColorId = "#0" +splitColor[1];		    		
			    }
		    }
	    	// A string of any length other than 9 is replaced with "#ffffff" before
	    	// Color.parseColor reads it.
	    	if(bgColorId==null)
	    		bgColorId = "#ffffff";
	    	if(bgColorId!=null)
	        if(bgColorId.length() != 9)
	        	bgColorId = "#ffffff";
	    	if(ImageButton_color[0] != null)
	    		ImageButton_color[0].setBackgroundColor(Color.parseColor(bgColorId));	    	
	    	setInvalidateStatus(TEXT_BG_TYPE.BG_COLOR, Color.parseColor(bgColorId));
		break;
	    // Same normalization as the background branch, applied to the text color and the second
	    // swatch.
	    case DIALOG_ID_TEXT:
	    	textColorId = colorToHexString(color);
	    	if(textColorId!=null)
	    	if(textColorId.startsWith("#"))
	    	if(textColorId.length() == 8){	    		
	    		String[] splitColor = StringUtils.split(textColorId, "#");
	    		if(splitColor != null)
		    	if(splitColor.length == 2)
		    	if(splitColor[0] != null)
			    if(splitColor[1] != null){	
		    		if("#".equals(splitColor[0]))
		    		if(splitColor[1].length() == 7){		    				    				    			
		    			textColorId = "#0" +splitColor[1];
		    		}
			    }	    		
		    }
	    	if(textColorId==null)
	    		textColorId = "#ffffff";	    	
	    	if(textColorId!=null)
	        if(textColorId.length() != 9)
	        	textColorId = "#ffffff";
	    	if(ImageButton_color[1] != null)
	    		ImageButton_color[1].setBackgroundColor(Color.parseColor(textColorId));
	    	
	    	setInvalidateStatus(TEXT_BG_TYPE.TEXT_COLOR, Color.parseColor(textColorId));
		break;
	}
	}
	/**
	 * A dismissed picker leaves the stored colors unchanged.
	 */
	@Override
	public void onDialogDismissed(int dialogId) {
		
}
	  /**
	   * Builds a "#"-prefixed uppercase hex string of 8 digits from an ARGB int. Example:
	   * 0x0000FF00 gives "#0000FF00".
	   */
	  private static String colorToHexString(int color) {

	        // %08X prints a negative int as its unsigned two's-complement value, so opaque colors
	        // keep 8 digits. Example: 0xFF000000 gives "#FF000000".
	        return "#" + String.format("%08X", color);

	    }
	  
	  
		/**
		 * A saturation of 0 turns the color matrix into a grayscale filter applied to the whole
		 * image.
		 */
		public static void setGrayScale(ImageView v) {
		  ColorMatrix matrix = new ColorMatrix();
		  matrix.setSaturation(0);
		  ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
		  v.setColorFilter(cf);
		}


	 /**
	  * State of the one pop dialog on screen. showSelectFileMode replaces it each time it is
	  * called.
	  */
	 private AlertDialog.Builder AlertDialogBuilder_setup_dialog;
	 private DialogInterface AlertInterface_setup_dialog;
	 private View dialogInnerView;
	 /**
	  * Dismisses the given dialog if it is not null.
	  */
	 protected void closePopDialogInterface(DialogInterface alertInterface_setup_dialog){
			if(alertInterface_setup_dialog != null)
				alertInterface_setup_dialog.dismiss(); 			
	}
	 /**
	  * Dismisses any previous dialog, inflates a fresh layout and wires its buttons. The yes and
	  * no buttons get a text and listener only when a listener is given, and the center button is
	  * hidden unless both its listener and its text are given. The close button dismisses
	  * whichever dialog is current.
	  */
	 private void showSelectFileMode(
				Context context,
				int[] widthHeight,
				String titletext,
				String maintext,
				String yestext,
				String centertext,
				String notext,
				OnClickListener yesButtonListener,
				OnClickListener centerButtonListener,
				OnClickListener noButtonListener){
		    if(AlertDialogBuilder_setup_dialog != null){
		    	AlertDialogBuilder_setup_dialog =null;
		    }
		    if(AlertInterface_setup_dialog != null){
		    	AlertInterface_setup_dialog.dismiss();
		    	AlertInterface_setup_dialog=null;
		    }		    
		    if(Button_yes != null){
		    	Button_yes =null;
		    }
		    if(Button_no != null){
		    	Button_no =null;
		    }
		    if(Button_center != null){
		    	Button_center =null;
		    }
		    if(Button_close != null){
		    	Button_close=null;
		    }
		    if(LinearLayout_TOP != null){
		    	LinearLayout_TOP =null;
		    }
		    if(TextView_title != null){
		    	TextView_title =null;
		    }
		    if(TextView_content != null){
		    	TextView_content =null;
		    }
		    
		    
		    
		    
			// A fresh view is inflated for each call, because a view that belongs to the previous
			// dialog cannot be set on a new one.
			dialogInnerView = getLayoutInflater().inflate(R.layout.pop_dialog, null);

			dialogInnerView.setBackgroundColor(Color.TRANSPARENT);
			
			
			 Linear_params.gravity=Gravity.CENTER;
			 dialogInnerView.setLayoutParams(Linear_params);			

					
			Button_yes = (Button)dialogInnerView.findViewById(R.id.Button_yes);
			Button_no = (Button)dialogInnerView.findViewById(R.id.Button_no);
			Button_center= (Button)dialogInnerView.findViewById(R.id.Button_center);
			Button_close= (Button)dialogInnerView.findViewById(R.id.Button_close);
			TextView_title =(TextView)dialogInnerView.findViewById(R.id.TextView_title);
			TextView_content =(TextView)dialogInnerView.findViewById(R.id.TextView_content);
			LinearLayout_TOP = (LinearLayout)dialogInnerView.findViewById(R.id.LinearLayout_TOP);
			
			if(Button_yes != null)
			if(yesButtonListener!=null){
				Button_yes.setOnClickListener(yesButtonListener);
				Button_yes.setText(yestext);
			}
			if(Button_no != null)
			if(noButtonListener!=null){
				Button_no.setOnClickListener(noButtonListener);
				Button_no.setText(notext);
			}
			
			if(Button_center != null)
			if(centerButtonListener==null||centertext==null){
				Button_center.setVisibility(View.GONE);
				Button_center.setOnClickListener(null);
				Button_center.setText("-");
			}
			
			if(Button_center != null)
			if(centerButtonListener!=null)
			if(centertext!=null){
				Button_center.setOnClickListener(centerButtonListener);
				Button_center.setText(centertext);
			}
			
			if(Button_close != null)
			Button_close.setOnClickListener(new OnClickListener() {
		          
				public void onClick(View v) {
					// The field is read when the button is clicked, so it dismisses the dialog
					// stored by the latest show.
					closePopDialogInterface(AlertInterface_setup_dialog);
				   }
				});
			
			if(TextView_title != null)
			TextView_title.setText(titletext);
			if(TextView_content != null)
			TextView_content.setText(maintext);
			
			// When a two-element size is given, the top layout is set to match its parent in both
			// directions.
			if(LinearLayout_TOP != null)
			if(widthHeight!=null)
			if(widthHeight.length == 2){
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( 
		 				 LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ); 

					LinearLayout_TOP.setLayoutParams( lp ); 
			}		     

			 // show() builds and displays the dialog and returns it, and the result is kept so a
			 // later call or the close button can dismiss it. Any exception is printed and no
			 // dialog appears.
			 try  
			    {			    	
			      AlertDialogBuilder_setup_dialog = new AlertDialog.Builder(
			    		  new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
			      AlertDialogBuilder_setup_dialog.setView(dialogInnerView).create();
			      AlertInterface_setup_dialog = AlertDialogBuilder_setup_dialog.setCancelable(true).show();
			      
			    }catch(Exception e) {      
					
					e.printStackTrace();
			    }	    
									      
		}	

	 
		/**
		 * Writes the three status maps to the log, then closes the screen when asked. Both callers
		 * pass true.
		 */
		private void setSave(boolean saveAndFinish){
			log.out("PROC :: " + this.clockStatus);
			log.out("PROC :: " + this.dateStatus);
			log.out("PROC :: " + this.musicStatus);
			if(saveAndFinish){
				finishWidget();
			}					
		}
		/**
		 * Ends the activity with finish().
		 */
		private void finishWidget(){
			finish();
		}
		
}
