/*
 * Lets the user place, size, color and style a clock text box inside a canvas layout, then closes.
 * onCreate inflates the layout. setComp then collects the controls into arrays, tags each control
 * with its array index and wires every listener, and finally resets the views and the status maps.
 * Listener actions are filtered by widget_mode, which the three mode buttons set. Each change is
 * written to clockStatus or dateStatus through setStatus and the setInvalidateStatus overloads.
 * Held arrow and size buttons repeat through Handler-posted Runnables. Dragging the box and
 * dragging its resize handle use two touch listeners that swap with each other, and saving logs
 * the maps before finishing.
 */
package mnex.app.photoslider;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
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
 * The color picker reports back through onColorSelected, carrying the dialog id that
 * onClickColorPickerDialog passed to newInstance.
 */
public class Activity_WidgetEditor_expert extends Activity implements ColorPickerDialogFragment.ColorPickerDialogListener{
	/**
	 * Per-mode status maps keyed by the string constants below; initWidgetStatus fills all three
	 * with the same defaults, and the setInvalidateStatus overloads write only where the current
	 * mode is ON_CLOCK or ON_DATE.
	 */
	private mapAO clockStatus =new mapAO(); private mapAO dateStatus =new mapAO(); private mapAO musicStatus =new mapAO();
	/**
	 * Keys shared by the three status maps and the default arrays that follow.
	 */
	private final String WIDTH="width",HEIGHT="height",XPOS="x",YPOS="y",BOLD="bold",ITALIC="italic",UNDERLINE="underline",TEXTCOLOR="textcolor",BGCOLOR="bgcolor";
	/**
	 * Position and size defaults are boxed Floats: a 300 by 100 box at the origin. setStatus later
	 * overwrites them with the view's real int values, widened to float.
	 */
	private final pairAO[] widgetKey_initPos ={
			new pairAO(WIDTH,(float)300), new pairAO(HEIGHT,(float)100),
			new pairAO(XPOS,(float)0), new pairAO(YPOS,(float)0)};
	/**
	 * Style flags must be Booleans, because setInvalidateStatus flips them with getBoolean and
	 * stores the negation back.
	 */
	private final pairAO[] widgetKey_initTextType ={
			new pairAO(BOLD,false), new pairAO(ITALIC,false), new pairAO(UNDERLINE,false)};
	/**
	 * Colors are stored as ARGB ints: opaque black text, and a white background with alpha 0x55.
	 */
	private final pairAO[] widgetKey_initTextColor ={
			new pairAO(TEXTCOLOR,Color.parseColor("#000000")), new pairAO(BGCOLOR,Color.parseColor("#55ffffff"))};
    /**
     * The current mode decides which status map a change goes to, and whether arrow and size
     * buttons act on the box or only on the text size.
     */
    enum WIDGET_MODE{ ON_CLOCK, ON_DATE, ON_MUSIC}
    enum TEXT_BG_TYPE{ ITALIC, BOLD, UNDERLINE, BG_COLOR, TEXT_COLOR}
    /**
     * Arrow buttons map to directions by their index in ImageButton_toMove, not by this enum's
     * order: index 5 is LEFTBOTTOM and index 6 is RIGHTTOP.
     */
    enum MOVE_TO{ MOVE_LEFT, MOVE_TOP, MOVE_RIGHT, MOVE_BOTTOM,MOVE_LEFTTOP, MOVE_RIGHTTOP, MOVE_LEFTBOTTOM, MOVE_RIGHTBOTTOM}
    enum TAB_TYPE{ TAB_DETAIL,TAB_MOVENSIZE}; enum POSITION_TYPE{ X, Y, WIDTH, HEIGHT,ALL}
    /**
     * Title bar indices 0, 1 and 2 map to BTN_CLOSE, BTN_DEF and BTN_SAVE. Width and height get
     * separate enums so that the setSizeItem overloads dispatch on the argument type.
     */
    enum TITLE_ACT_TYPE{ BTN_CLOSE, BTN_DEF, BTN_SAVE}; enum WIDTH_TO{ SIZE_UP, SIZE_DOWN, SIZE_UPMAX}; enum HEIGHT_TO{ SIZE_UP, SIZE_DOWN, SIZE_UPMAX}
    /**
     * Read through getWidgetMode by the repeating Runnables as well as by click handlers, so every
     * path sees the latest mode.
     */
    private volatile WIDGET_MODE widget_mode;
    /**
     * Passed to ColorPickerDialogFragment.newInstance and switched on in onColorSelected: 0 for
     * the background color, 2 for the text color.
     */
    private static final int DIALOG_ID = 0; private static final int DIALOG_ID_TEXT = 2;
    /**
     * Popup state, cleared and rebuilt on each showSelectFileMode call;
     * AlertInterface_setup_dialog holds the dialog currently shown, if any.
     */
    private LinearLayout LinearLayout_TOP; private AlertDialog.Builder AlertDialogBuilder_setup_dialog;
    private Button Button_yes; private Button Button_no; private Button Button_center; private Button Button_close;
    private View dialogInnerView; private TextView TextView_title; private TextView TextView_content;
    /**
     * One params object shared by every popup; showSelectFileMode sets its gravity to center each
     * time before applying it.
     */
    private DialogInterface AlertInterface_setup_dialog; private LinearLayout.LayoutParams Linear_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private boolean Button_date_RES=false,Button_hour_RES=false,Button_min_RES=false,Button_sec_RES=false;
    RelativeLayout RelativeLayout_canvas, RelativeLayout_clock;
    public static final int VISIBLE=0;
    /**
     * Filled in setComp. Each element's tag is its array index, and listeners turn that index into
     * an action, so the lookup order in setComp fixes which control does what.
     */
    Button[] Button_clockEditMode, Button_titlebar, Button_select_detailTab;
    TextView[] TextView_status; TextView TextView_clock_text,TextView_select_clockType;
    ImageButton[] ImageButton_player, ImageButton_toMove, ImageButton_size,ImageButton_texttype,ImageButton_color;
    TextView[] TextView_color; ImageView[] ImageView_editorIcon; LinearLayout[] LinearLayout_detailTab; private static final int RelativeLayout_clock_RES=0;
    Button Button_select_clockType;
    ImageView ImageButton_sample;
    Animation anim_changeTab_hide,anim_changeTab_show;
    Context mContext; 
    /**
     * Drag state for onTouchListener_move: the touch-down point inside the view, the per-event
     * delta, and the running position.
     */
    float m_lastTouchX,m_lastTouchY,m_distanceX,m_distanceY,m_finalPosX,m_finalPosY,m_originPosX,m_originPosY;
	/**
	 * The resize listener moves status_RelativeLayout_clock_resize between START_DRAGGING_RESIZE
	 * (0) and STOP_DRAGGING_RESIZE (1).
	 */
	private int status_RelativeLayout_clock, status_RelativeLayout_clock_resize; private static final int START_DRAGGING_RESIZE = 0,START_DRAGGING = 0,STOP_DRAGGING = 1,STOP_DRAGGING_RESIZE = 1;
	
	/**
	 * setContentView must come before setComp, because setComp looks up every view.
	 * _App.setRealNow_size runs first so the device size used for popup sizes is current.
	 */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_editor_clock);
        mContext=this;/** get real device size*/ _App.setRealNow_size();
		setComp();
		widget_mode= WIDGET_MODE.ON_CLOCK;
		// No layout pass has run inside onCreate, so getWidth and the measured sizes read 0 here.
		// The layout params report the XML values, which can be the negative MATCH_PARENT or
		// WRAP_CONTENT constants.
		log.out("::::::::::::::: "+RelativeLayout_canvas.getLayoutParams().width);
		log.out("::::::::::::::: "+RelativeLayout_canvas.getLayoutParams().height);
		log.out("::::::::::::::: "+RelativeLayout_canvas.getWidth());
		log.out("::::::::::::::: "+RelativeLayout_canvas.getHeight());
		log.out("::::::::::::::: "+RelativeLayout_canvas.getMeasuredWidth());
		log.out("::::::::::::::: "+RelativeLayout_canvas.getMeasuredHeight());
		// The tab animations are loaded after the listeners are wired. setChangeTabLayout does
		// nothing while they are null, and no click can reach it before onCreate returns.
		anim_changeTab_show = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_in_right);
		anim_changeTab_hide = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_out_right);
    }
	
    /**
     * Order matters here: arrays first, then listeners that read them, then resetField to set the
     * visible state, and initWidgetStatus last to fill the maps.
     */
    private void setComp(){
		Button_titlebar=new Button[3];
		Button_titlebar[0]=(Button) findViewById(R.id.Button_cancel);		Button_titlebar[1]=(Button) findViewById(R.id.Button_def);		Button_titlebar[2]=(Button) findViewById(R.id.Button_save);
		Button_select_detailTab=new Button[2];
		Button_select_detailTab[0]=(Button) findViewById(R.id.Button_select_detailTab0);		Button_select_detailTab[1]=(Button) findViewById(R.id.Button_select_detailTab1);
		LinearLayout_detailTab=new LinearLayout[2];
		LinearLayout_detailTab[0]=(LinearLayout) findViewById(R.id.LinearLayout_detailTab0);		LinearLayout_detailTab[1]=(LinearLayout) findViewById(R.id.LinearLayout_detailTab1);
		ImageButton_player=new ImageButton[3];
		ImageButton_player[0]=(ImageButton) findViewById(R.id.ImageButton_play);		ImageButton_player[1]=(ImageButton) findViewById(R.id.ImageButton_pause);		ImageButton_player[2]=(ImageButton) findViewById(R.id.ImageButton_stop);
		// Index order here is left, top, right, bottom, left-top, left-bottom, right-top,
		// right-bottom, and setMoveRepeat relies on it.
		ImageButton_toMove=new ImageButton[8];
		ImageButton_toMove[0]=(ImageButton) findViewById(R.id.ImageButton_toLeft);	ImageButton_toMove[1]=(ImageButton) findViewById(R.id.ImageButton_toTop);ImageButton_toMove[2]=(ImageButton) findViewById(R.id.ImageButton_toRight);
		ImageButton_toMove[3]=(ImageButton) findViewById(R.id.ImageButton_toBottom);ImageButton_toMove[4]=(ImageButton) findViewById(R.id.ImageButton_toLeftTop);ImageButton_toMove[5]=(ImageButton) findViewById(R.id.ImageButton_toLeftBottom);
		ImageButton_toMove[6]=(ImageButton) findViewById(R.id.ImageButton_toRightTop);ImageButton_toMove[7]=(ImageButton) findViewById(R.id.ImageButton_toRightBottom);
		// Index 0 and 1 change height, or text size outside clock mode. Index 2 widens and index 3
		// narrows the box, so the button looked up as widthLeftUp maps to WIDTH_TO.SIZE_DOWN.
		// Index 4 and 5 jump to full width and full height.
		ImageButton_size=new ImageButton[6];
		ImageButton_size[0]=(ImageButton) findViewById(R.id.ImageButton_sizeUp);ImageButton_size[1]=(ImageButton) findViewById(R.id.ImageButton_sizeDown);ImageButton_size[2]=(ImageButton) findViewById(R.id.ImageButton_widthRightUp);
		ImageButton_size[3]=(ImageButton) findViewById(R.id.ImageButton_widthLeftUp);ImageButton_size[4]=(ImageButton) findViewById(R.id.ImageButton_widthMax);ImageButton_size[5]=(ImageButton) findViewById(R.id.ImageButton_heightMax);
		// Index 1 is the resize handle: setVisibleEditorBox shows only that one, and
		// isEditorBoxMode tests only its visibility.
		ImageView_editorIcon=new ImageView[2];
		ImageView_editorIcon[0]=(ImageView) findViewById(R.id.ImageView_checkbox);ImageView_editorIcon[1]=(ImageView) findViewById(R.id.ImageView_resizer);
		// Index 0 italic, 1 bold, 2 underline, the same order setToggleTextIcon uses for the
		// icons.
		ImageButton_texttype=new ImageButton[3];
		ImageButton_texttype[0]=(ImageButton) findViewById(R.id.ImageButton_texttype0);ImageButton_texttype[1]=(ImageButton) findViewById(R.id.ImageButton_texttype1);ImageButton_texttype[2]=(ImageButton) findViewById(R.id.ImageButton_texttype2);
		// Index 0 is the background swatch and 1 the text swatch, matching the true and false
		// argument of onClickColorPickerDialog.
		ImageButton_color=new ImageButton[2];
		ImageButton_color[0]=(ImageButton) findViewById(R.id.ImageButton_bgcolor);ImageButton_color[1]=(ImageButton) findViewById(R.id.ImageButton_textcolor);
		TextView_color=new TextView[2];
		TextView_color[0]=(TextView) findViewById(R.id.TextView_bgcolor);TextView_color[1]=(TextView) findViewById(R.id.TextView_textcolor);
		TextView_status=new TextView[2];
		TextView_status[0]=(TextView) findViewById(R.id.TextView_xy);TextView_status[1]=(TextView) findViewById(R.id.TextView_size);
		
    	Button_clockEditMode=new Button[3];
		Button_clockEditMode[0]=(Button) findViewById(R.id.Button_clock);		Button_clockEditMode[1]=(Button) findViewById(R.id.Button_date);Button_clockEditMode[2]=(Button) findViewById(R.id.Button_music);
    	Button_select_clockType=(Button) findViewById(R.id.Button_select_clockType);
    	TextView_select_clockType=(TextView) findViewById(R.id.TextView_select_clockType);
    	RelativeLayout_canvas = (RelativeLayout) findViewById(R.id.RelativeLayout_canvas);
    	RelativeLayout_clock = (RelativeLayout) findViewById(R.id.RelativeLayout_clock);
    	TextView_clock_text = (TextView) findViewById(R.id.TextView_clock_text);
    	/*--set EventListener*/setClickListener_titlebar(); setClickListener_handle();setClickListener_handle_tab(); setClickListener_player(); setClickListener_move(); setClickListener_sizing(); setClickListener_texttype(); setClickListener_color();
    	setClickListener_clocktext(); setClickListener_clocktextButton(); setClickListener_clockwidget(); setClickListener_canvas();
    	// resetField only changes views and selections. initWidgetStatus then overwrites the three
    	// maps with defaults, so calling it again would reset everything.
    	resetField(); initWidgetStatus();
	}
	
	/**
	 * Each title button stores its index as an Integer tag, which onClick unboxes to choose the
	 * action.
	 */
	private void setClickListener_titlebar() {
		if (Button_titlebar!=null&&Button_titlebar.length==3) {
			int j=Button_titlebar.length; int i;
			for (i = 0; i < j; i++) {
				Button_titlebar[i].setTag(i);
				Button_titlebar[i].setOnClickListener(new View.OnClickListener() {
					// The inner loop matches k against the clicked index exactly once, so each
					// click triggers one action.
					public void onClick(View v) {int pos=(Integer)v.getTag();						if (v instanceof Button) {	int l=Button_titlebar.length; int k;
							for (k = 0; k < l; k++) {
								if (k==pos) {
									if(pos==0) setClickTitleBarButton(TITLE_ACT_TYPE.BTN_CLOSE);
                                    if(pos==1) setClickTitleBarButton(TITLE_ACT_TYPE.BTN_DEF);
                                    if(pos==2) setClickTitleBarButton(TITLE_ACT_TYPE.BTN_SAVE);
								}
							}
						}
					}
				});
			}
		}
	}
    private void setClickTitleBarButton(TITLE_ACT_TYPE type){
        // The popup size is derived from the real screen, for example 1080 / 1.1 = 981 wide. Only
        // BTN_CLOSE opens anything here; BTN_SAVE saves and finishes as the popup's save does.
        int[] size = new int[]{ (int) (_App.DEVICE_REAL_WIDTH/1.1),(int) (_App.DEVICE_REAL_HEIGHT/1.2)};
        if (type!=null) {
            switch (type){
                default: break;
                case BTN_CLOSE:{
                    // The popup's yes button saves and finishes, and its no button finishes
                    // without saving. The center button is hidden because its text and listener
                    // are null.
                    showSelectFileMode(mContext,size,"\t\uc54c\ub9bc"
                            ,"\uc791\uc5c5\uc744 \uc800\uc7a5\ud558\uc9c0 \uc54a\uace0 \ud654\uba74\uc744 \ub2eb\uc2b5\ub2c8\uae4c?"
                            ,"\uc800\uc7a5",null,"\ub2eb\uae30", leftClickListener_save,null, rightClickListener_close);
                    break;
                }
                case BTN_SAVE: setSave(true); break;
            }
        }
    }
	/**
	 * Tab button 0 shows the detail panel and button 1 the move-and-size panel.
	 */
	private void setClickListener_handle_tab() {
		if (Button_select_detailTab!=null&&Button_select_detailTab.length==2) {
			int j=Button_select_detailTab.length; int i;
			for (i = 0; i < j; i++) {
				Button_select_detailTab[i].setTag(i);
				Button_select_detailTab[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {int pos=(Integer)v.getTag();						if (v instanceof Button) {	int l=Button_select_detailTab.length; int k;
							for (k = 0; k < l; k++) {
								if (k==pos) {
									if(pos==0)setChangeTabLayout(TAB_TYPE.TAB_DETAIL);else if(pos==1)setChangeTabLayout(TAB_TYPE.TAB_MOVENSIZE);
								}
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Nothing changes unless the target panel is hidden and the other one is visible, so clicking
	 * the current tab does not replay the animations.
	 */
	private void setChangeTabLayout(TAB_TYPE tabType){
		if (tabType!=null&&LinearLayout_detailTab!=null&&LinearLayout_detailTab.length==2&&LinearLayout_detailTab[0]!=null&&LinearLayout_detailTab[1]!=null&&anim_changeTab_show!=null&&anim_changeTab_hide!=null) {
			if (tabType== TAB_TYPE.TAB_DETAIL){
				if (LinearLayout_detailTab[0].getVisibility()!= View.VISIBLE&&LinearLayout_detailTab[1].getVisibility()== View.VISIBLE) {
					LinearLayout_detailTab[1].setAnimation(anim_changeTab_hide); LinearLayout_detailTab[1].startAnimation(anim_changeTab_hide);
					LinearLayout_detailTab[1].setVisibility(View.GONE);
					LinearLayout_detailTab[0].setAnimation(anim_changeTab_show); LinearLayout_detailTab[0].startAnimation(anim_changeTab_show);
					LinearLayout_detailTab[0].setVisibility(View.VISIBLE);
					// The button highlight follows the panels and is updated only when a switch
					// actually happened.
					if (Button_select_detailTab!=null&&Button_select_detailTab.length==2&&Button_select_detailTab[0]!=null&&Button_select_detailTab[1]!=null) {
						setActiveStatus(Button_select_detailTab[0],true); setActiveStatus(Button_select_detailTab[1],false);}
				}
			} else if (tabType== TAB_TYPE.TAB_MOVENSIZE){
				if (LinearLayout_detailTab[1].getVisibility()!= View.VISIBLE&&LinearLayout_detailTab[0].getVisibility()== View.VISIBLE) {
					LinearLayout_detailTab[0].setAnimation(anim_changeTab_hide); LinearLayout_detailTab[0].startAnimation(anim_changeTab_hide);
					LinearLayout_detailTab[0].setVisibility(View.GONE);
					LinearLayout_detailTab[1].setAnimation(anim_changeTab_show); LinearLayout_detailTab[1].startAnimation(anim_changeTab_show);
					LinearLayout_detailTab[1].setVisibility(View.VISIBLE);
					if (Button_select_detailTab!=null&&Button_select_detailTab.length==2&&Button_select_detailTab[0]!=null&&Button_select_detailTab[1]!=null) {
						setActiveStatus(Button_select_detailTab[0],false); setActiveStatus(Button_select_detailTab[1],true);}
				}
			}
		}
	}
	
	/**
	 * The mode buttons act as an exclusive group: the clicked one is selected, the rest are
	 * deselected, and the mode follows the clicked index.
	 */
	private void setClickListener_handle() {
		if (Button_clockEditMode!=null&&Button_clockEditMode.length==3) {
			int j=Button_clockEditMode.length; int i; 
			for (i = 0; i < j; i++) {
				Button_clockEditMode[i].setTag(i);
				Button_clockEditMode[i].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						int pos=(Integer)v.getTag();						if (v instanceof Button) {
							int l=Button_clockEditMode.length; int k;
							for (k = 0; k < l; k++) {
								if (k==pos) {
									// Selection and mode are set in the same pass, so the
									// highlighted button and widget_mode cannot disagree after a
									// click.
									Button_clockEditMode[pos].setSelected(true);
									if(pos==0) setWidgetMode(Activity_WidgetEditor_expert.WIDGET_MODE.ON_CLOCK);
                                    if(pos==1) setWidgetMode(Activity_WidgetEditor_expert.WIDGET_MODE.ON_DATE);
                                    if(pos==2) setWidgetMode(Activity_WidgetEditor_expert.WIDGET_MODE.ON_MUSIC);
								}else Button_clockEditMode[k].setSelected(false);
							}
						}
					}
				});
			}
		}
	}

	private void setClickListener_player() {
	}
	
	/**
	 * Each ACTION_DOWN posts a Runnable that moves the box and reposts itself. ACTION_UP posts a
	 * second Runnable with isStop set, which ends the chain.
	 */
	private void setMoveRepeat(final View v, final boolean isStop){
		Handler_repeatMoveTouch.post(new Runnable() {
		    // This Runnable posts itself again every 100 ms, so the widget keeps moving 20 px per
		    // run while the button is held.
		    public void run() { int tagPos; 
		    	if (isStop) {
		    		// The stop pass is a separate Runnable, so removeCallbacks(this) names only
		    		// itself. The repeating Runnable is removed by removeMessages(0), since a
		    		// posted Runnable is queued as a message of this Handler whose what is 0.
		    		Handler_repeatMoveTouch.removeCallbacks(this); Handler_repeatMoveTouch.removeMessages(0);; 
				}else {
					// The view's tag picks the direction. Outside clock mode no branch matches,
					// but the Runnable keeps reposting every 100 ms until release.
					int pos=(Integer)v.getTag();
					WIDGET_MODE mode = getWidgetMode();
					if (v instanceof ImageButton) {
						ImageButton[] arr = ImageButton_toMove;
						for (ImageButton btn: arr) {
							tagPos=(Integer)btn.getTag();
							if (tagPos==pos) {
								// Holding the right arrow for about half a second gives roughly
								// six runs of 20 px, about 120 px, and setMoveItem stops the box
								// flush with the edge.
								if(pos==0&&mode==WIDGET_MODE.ON_CLOCK) setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_LEFT);
	                            if(pos==1&&mode==WIDGET_MODE.ON_CLOCK) setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_TOP);
	                            if(pos==2&&mode==WIDGET_MODE.ON_CLOCK) setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_RIGHT);
	                            if(pos==3&&mode==WIDGET_MODE.ON_CLOCK) setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_BOTTOM);
	                            if(pos==4&&mode==WIDGET_MODE.ON_CLOCK) setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_LEFTTOP);
	                            if(pos==5&&mode==WIDGET_MODE.ON_CLOCK) setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_LEFTBOTTOM);
	                            if(pos==6&&mode==WIDGET_MODE.ON_CLOCK) setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_RIGHTTOP);
	                            if(pos==7&&mode==WIDGET_MODE.ON_CLOCK) setMoveItem(RelativeLayout_clock, MOVE_TO.MOVE_RIGHTBOTTOM);
							}
						}
					} Handler_repeatMoveTouch.postDelayed(this, 100);
				}
		    }
		});
	}
	/**
	 * Same repeat-and-stop scheme as setMoveRepeat, on its own Handler, so stopping one chain does
	 * not clear the other.
	 */
	private void setSizingRepeat(final View v, final boolean isStop){
		Handler_repeatSizingTouch.post(new Runnable() {
		    public void run() {int tagPos;
				if (isStop) {Handler_repeatSizingTouch.removeCallbacks(this); Handler_repeatSizingTouch.removeMessages(0);;
				}	else {int pos=(Integer)v.getTag();
					WIDGET_MODE mode = getWidgetMode();
					if (v instanceof ImageButton) {
						for (ImageButton btn: ImageButton_size) {
							tagPos=(Integer)btn.getTag();
							if (tagPos==pos) {
								// Outside clock mode, the first two size buttons change the clock
								// text size by one unit per run instead of resizing the box.
								if(pos==0){	if (mode==WIDGET_MODE.ON_CLOCK) setSizeItem(RelativeLayout_clock, HEIGHT_TO.SIZE_UP); else setTextSizeClockItem(TextView_clock_text, true); }
	                            if(pos==1){	if (mode==WIDGET_MODE.ON_CLOCK) setSizeItem(RelativeLayout_clock, HEIGHT_TO.SIZE_DOWN);  else setTextSizeClockItem(TextView_clock_text, false); }
	                            // Width buttons act only in clock mode; in other modes the chain
	                            // just idles until release.
	                            if(pos==2&&mode==WIDGET_MODE.ON_CLOCK) setSizeItem(RelativeLayout_clock, WIDTH_TO.SIZE_UP);
	                            if(pos==3&&mode==WIDGET_MODE.ON_CLOCK) setSizeItem(RelativeLayout_clock, WIDTH_TO.SIZE_DOWN);
	                            if(pos==4&&mode==WIDGET_MODE.ON_CLOCK) setSizeItem(RelativeLayout_clock, WIDTH_TO.SIZE_UPMAX);
	                            if(pos==5&&mode==WIDGET_MODE.ON_CLOCK) setSizeItem(RelativeLayout_clock, HEIGHT_TO.SIZE_UPMAX);
							}
						}
					} Handler_repeatSizingTouch.postDelayed(this, 100);
				}
		    }
		});
	}
	
	/**
	 * Created during field initialization on the thread that builds the activity, so its Runnables
	 * run on the main thread and may touch views.
	 */
	Handler Handler_repeatMoveTouch = new Handler();
    /**
     * Only touch-down and touch-up are acted on. Returning false lets the ImageButton's own
     * handling continue, which keeps it receiving the rest of the gesture.
     */
    private void setClickListener_move() {
        if (ImageButton_toMove!=null&&ImageButton_toMove.length==8) {
            int j=ImageButton_toMove.length; int i;
            for (i = 0; i < j; i++) {
            	ImageButton_toMove[i].setTag(i);
            	ImageButton_toMove[i].setOnTouchListener(new View.OnTouchListener() {
			        @Override
			        public boolean onTouch(View v, MotionEvent event) {
			            if (event.getAction()==MotionEvent.ACTION_DOWN) setMoveRepeat(v, false);
                        if(event.getAction()==MotionEvent.ACTION_UP) setMoveRepeat(v, true);
			            return false;
			        }
    		    });
            }
        }
    }
    
    Handler Handler_repeatSizingTouch = new Handler();
    /**
     * Unlike the arrows, the sizing buttons are wired only when both the clock box and its text
     * view exist.
     */
    private void setClickListener_sizing() {
        if (RelativeLayout_clock!=null&&TextView_clock_text!=null&&ImageButton_size!=null&&ImageButton_size.length==6) {
            int j=ImageButton_size.length; int i;
            for (i = 0; i < j; i++) {
            	ImageButton_size[i].setTag(i);
            	ImageButton_size[i].setOnTouchListener(new View.OnTouchListener() {
			        @Override
			        public boolean onTouch(View v, MotionEvent event) {
			            if (event.getAction()==MotionEvent.ACTION_DOWN) setSizingRepeat(v, false);
                        if(event.getAction()==MotionEvent.ACTION_UP) setSizingRepeat(v, true);
			            return false;
			        }
    		    });
            }
        }
    }

    /**
     * The color label and the color swatch at the same index open the same picker: index 0 for the
     * background, index 1 for the text.
     */
    private void setClickListener_color() {
        if (TextView_color!=null&&TextView_color.length==2) {
            int j=TextView_color.length; int i;
            for (i = 0; i < j; i++) {
            	TextView_color[i].setTag(i);
            	TextView_color[i].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {int pos=(Integer)v.getTag();
                        if (v instanceof TextView) {
                            for (TextView btn: TextView_color) {
                                int tagPos=(Integer)btn.getTag();
                                if (tagPos==pos) {
                                    if(pos==0) onClickColorPickerDialog(true);
                                    if(pos==1) onClickColorPickerDialog(false);
                                }
                            }}
                    }
                });
            }
        }
        if (ImageButton_color!=null&&ImageButton_color.length==2) {
            int j=ImageButton_color.length; int i;
            for (i = 0; i < j; i++) {
            	ImageButton_color[i].setTag(i);
            	ImageButton_color[i].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {int pos=(Integer)v.getTag();
                        if (v instanceof ImageButton) {
                            for (ImageButton btn: ImageButton_color) {
                                int tagPos=(Integer)btn.getTag();
                                if (tagPos==pos) {
                                    if(pos==0) onClickColorPickerDialog(true);
                                    if(pos==1) onClickColorPickerDialog(false);
                                }
                            }}
                    }
                });
            }
        }
    }
    
    /**
     * Each style button toggles one flag in the current mode's map, and setInvalidateStatus
     * redraws the text from the resulting flags.
     */
    private void setClickListener_texttype() {
        if (ImageButton_texttype!=null&&ImageButton_texttype.length==3) {
            int j=ImageButton_texttype.length; int i;
            for (i = 0; i < j; i++) {
            	ImageButton_texttype[i].setTag(i);
            	ImageButton_texttype[i].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {int pos=(Integer)v.getTag();
                        if (v instanceof ImageButton) {
                            for (ImageButton btn: ImageButton_texttype) {
                                int tagPos=(Integer)btn.getTag();
                                if (tagPos==pos) {
                                    if(pos==0) setInvalidateStatus(TEXT_BG_TYPE.ITALIC);
                                    if(pos==1) setInvalidateStatus(TEXT_BG_TYPE.BOLD);
                                    if(pos==2) setInvalidateStatus(TEXT_BG_TYPE.UNDERLINE);
                                }
                            }}
                    }
                });
            }
        }
    }

    /**
     * The label and the button beside it both open the same time-format chooser.
     */
    private void setClickListener_clocktext() {
    	TextView_select_clockType.setClickable(true);
        if (TextView_select_clockType!=null) {
            TextView_select_clockType.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	showTimeType();
                }
            });
        }
    }
    
    private void setClickListener_clocktextButton() {
        if (Button_select_clockType!=null) {
        	Button_select_clockType.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	showTimeType();
                }
            });
        }
    }
    
    /**
     * True while the resize handle, index 1, is visible.
     */
    private boolean isEditorBoxMode(){
    	boolean retbool=false;
    	if (ImageView_editorIcon!=null&&ImageView_editorIcon.length==2&&ImageView_editorIcon[0]!=null&&ImageView_editorIcon[1]!=null) {
    		if (ImageView_editorIcon[1].getVisibility() == View.VISIBLE) retbool=true;	
		} return retbool;
    }
    
	/**
	 * Showing makes only the resize handle visible and attaches its drag listener; hiding hides
	 * both icons and detaches their listeners. The view argument is only checked for null.
	 */
	private void setVisibleEditorBox(View view, boolean isShow) {
		if (view!=null&&ImageView_editorIcon!=null) {
			if (isShow) {
	    		int j=ImageView_editorIcon.length; int i;
				for (i = 0; i < j; i++) {
					if (i==1) {
						ImageView_editorIcon[i].setVisibility(View.VISIBLE); ImageView_editorIcon[i].setOnTouchListener(OnTouchListener_resizer);
					}
				}
			} else {
	    		int j=ImageView_editorIcon.length; int i;
				for (i = 0; i < j; i++) {
					ImageView_editorIcon[i].setVisibility(View.GONE);ImageView_editorIcon[i].setOnTouchListener(null);
				}
			}

		}
	}

	/**
	 * The first tap on the box turns on move mode and installs onTouchListener_move. That listener
	 * consumes every touch, so later taps on the box become drags instead of clicks until the
	 * canvas is tapped.
	 */
	@SuppressLint("NewApi")
	private void setClickListener_clockwidget() {
		RelativeLayout_clock.setClickable(true); RelativeLayout_clock.setFocusable(true);
		if (RelativeLayout_clock!=null) {
			RelativeLayout_clock.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isMoveAndResizingMode=true;
					if (isMoveAndResizingMode) {
						setVisibleEditorBox(v, true); RelativeLayout_clock.setOnTouchListener(onTouchListener_move);
					}
				}
			});
		}
	}
	
	/**
	 * Tapping empty canvas leaves move mode: the handle is hidden and the drag listener is
	 * removed, so the box's click listener can fire again.
	 */
	private void setClickListener_canvas() {
		if (RelativeLayout_canvas!=null) {
			RelativeLayout_canvas.setClickable(true); RelativeLayout_canvas.setFocusable(true);
			RelativeLayout_canvas.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isMoveAndResizingMode=false;
					setVisibleEditorBox(v, false); RelativeLayout_clock.setOnTouchListener(null);
				}
			});
		}
	}

    /**
     * Resize drag state. The two flags tell setSizeItem whether to add or subtract the distance on
     * each axis.
     */
    float startSizeX=0,startSizeY=0,toSizeX=0,toSizeY=0; boolean isXBiggerThanBefore=false, isYBiggerThanBefore=false;
    private float dragedOldX=0, dragedOldY=0, dragedNewX=0, dragedNewY=0;
	/**
	 * The resize handle and the box drag cannot run together: touch-down on the handle detaches
	 * the box's drag listener, and touch-up puts it back.
	 */
	View.OnTouchListener OnTouchListener_resizer = new View.OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				RelativeLayout_clock.setOnTouchListener(null);
				log.out("OnTouchListener :: OnTouchListener_resizer");
				status_RelativeLayout_clock_resize = START_DRAGGING_RESIZE;
				RelativeLayout_clock.invalidate();
				startSizeX=RelativeLayout_clock.getX()+RelativeLayout_clock.getWidth(); startSizeY=RelativeLayout_clock.getY()+RelativeLayout_clock.getHeight();
				startSizeX=RelativeLayout_clock.getX()+RelativeLayout_clock.getLayoutParams().width; startSizeY=RelativeLayout_clock.getY()+RelativeLayout_clock.getLayoutParams().height; 
	            dragedOldX = event.getX();
				dragedOldY = event.getY();
				// The growth direction flags are reset at every touch-down and every move.
				isXBiggerThanBefore=false; isYBiggerThanBefore=false;
			}
			// Releasing the handle ends the resize and makes the box draggable again.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				status_RelativeLayout_clock_resize = STOP_DRAGGING_RESIZE;isXBiggerThanBefore=false; isYBiggerThanBefore=false;
				
				startSizeX=RelativeLayout_clock.getX()+RelativeLayout_clock.getLayoutParams().width; startSizeY=RelativeLayout_clock.getY()+RelativeLayout_clock.getLayoutParams().height; 
				RelativeLayout_clock.setOnTouchListener(onTouchListener_move);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Move events count only after a touch-down on the handle has set the started
				// state.
				if (status_RelativeLayout_clock_resize == START_DRAGGING_RESIZE) { 
					// Each move event takes its own direction, so moving back shrinks again.
					isXBiggerThanBefore=false; isYBiggerThanBefore=false;
					dragedNewX = event.getX();
					dragedNewY = event.getY();
					// Example: touch-down at (10,10), then a move to (40,5). X gives distance 30
					// with the grow flag set, and Y gives distance 5 with the flag clear.
					// setSizeItem then adds 30/10 = 3 to the width and subtracts 5/10 = 0.5,
					// truncated to 0, from the height.
					float newDistX = 0;
					float newDistY = 0;
					// An unchanged coordinate leaves its distance at 0 and its flag false, so that
					// axis is left as it is.
					if (dragedNewX > dragedOldX) {
						newDistX = dragedNewX - dragedOldX;
						if(newDistX > 0){
							log.out("OnTouchListener :: SIZE X UP ::");
							isXBiggerThanBefore=true;
						}
					}
					if (dragedNewX < dragedOldX) {
						log.out("OnTouchListener :: SIZE X DOWN ::");
						newDistX = dragedOldX - dragedNewX;
					}
					if (dragedNewY > dragedOldY) {
						newDistY = dragedNewY - dragedOldY;	
						if(newDistY > 0){
							log.out("OnTouchListener :: SIZE Y UP ::");
							isYBiggerThanBefore=true;
						}
					}
					if (dragedNewY < dragedOldY) {
						log.out("OnTouchListener :: SIZE Y DOWN ::");
						newDistY = dragedOldY - dragedNewY;
					}
					log.out("OnTouchListener :: ACTION_DOWN :: " + (newDistX / 10) + " / " + (newDistY / 10)+" / "+isXBiggerThanBefore+" / "+isYBiggerThanBefore);
					// Each move event applies a tenth of the distance from the touch-down point, in
					// the coordinates of the handle, which the box's corner carries along, so the
					// corner closes in on the finger.
					setSizeItem(RelativeLayout_clock,newDistX /10,newDistY /10,isXBiggerThanBefore,isYBiggerThanBefore); 
					setVisibleEditorBox(RelativeLayout_clock, true);
				}
			}
			return false;
		}
	};
    
	/**
	 * isMoveAndResizingMode is set true by a tap on the box and false by a tap on the canvas.
	 */
	float startX=0,startY=0,startClockX=0,startClockY=0,startTouchX=0,startTouchY=0,toMoveX=0,toMoveY=0,distanceMoveX=0,distanceMoveY=0,startWidth=0,startHeight=0;
	boolean isMoveAndResizingMode=false;
    @SuppressLint("ClickableViewAccessibility")
	 View.OnTouchListener onTouchListener_move = new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    m_lastTouchX = event.getX();
                    m_lastTouchY = event.getY();
                    // A drag starts where the widget is now, wherever arrows or sizing left it.
                    m_originPosX = v.getX();
                    m_originPosY = v.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                	// Touch coordinates are relative to the view, which moves with the finger.
                	// Example: touch-down at local x 50 with the view at X 100. A 10 px finger
                	// move reads local 60, giving delta 10 and X 110. The next 10 px reads local
                	// 60 again, since the view moved, and the accumulated origin gives X 120.
                	m_distanceX = event.getX() - m_lastTouchX;
                    m_distanceY = event.getY() - m_lastTouchY;
                    m_finalPosX = m_originPosX + m_distanceX;
	                m_finalPosY = m_originPosY + m_distanceY;
                    // Positions at or beyond the top or left edge, or touching the right or bottom
                    // edge, are dropped for that event. Both the view and the origin stay where
                    // they were.
                    if(m_finalPosX<=0||m_finalPosY<=0) break;
                    if(m_finalPosX+v.getWidth()>=RelativeLayout_canvas.getWidth()||m_finalPosY+v.getHeight()>=RelativeLayout_canvas.getHeight()) break; 
	                
	                // Positions within 10 px of an edge snap to it. Example: canvas width 1000,
	                // box width 300, X 695 leaves 5 px to the right, so X becomes 700; X 8 becomes
	                // 0.
	                if(m_finalPosX<=10) m_finalPosX=0;
	                if(m_finalPosY<=10) m_finalPosY=0;
	                if(RelativeLayout_canvas.getWidth()-(m_finalPosX+v.getWidth())<=10) m_finalPosX=RelativeLayout_canvas.getWidth()-v.getWidth();
	                if(RelativeLayout_canvas.getHeight()-(m_finalPosY+v.getHeight())<=10) m_finalPosY=RelativeLayout_canvas.getHeight()-v.getHeight();
	                
                    v.setX(m_finalPosX);
                    v.setY(m_finalPosY);
                    
                    // The origin holds the accumulated position across ACTION_MOVE events. Each
                    // new move adds its delta to this origin, which ACTION_DOWN takes from the view.
                    m_originPosX = m_finalPosX;
                    m_originPosY = m_finalPosY;
     
                    // setStatus refreshes the coordinate labels and the mode's map. Re-showing the
                    // editor box keeps the handle visible and its listener attached.
                    v.invalidate(); setStatus(v); setVisibleEditorBox(v, true);
                    break;

                case MotionEvent.ACTION_UP: break;
            }
            // Consuming the event keeps the following ACTION_MOVE events coming to this listener.
            return true;
        }
    };

	
	private void setOnTouchListnerEnd(View v){
		v.setBackgroundColor(Color.parseColor(bgColorId));
	}
	/**
	 * The label and the preview get the same string, and both are reset to black text, replacing
	 * any text color picked earlier.
	 */
	private void setStatus_ClockText(String str){
		if (TextView_select_clockType!=null) {
			TextView_select_clockType.setText(str); TextView_select_clockType.setTextColor(Color.BLACK);
		}
		if (TextView_clock_text!=null) {
			TextView_clock_text.setText(str); TextView_clock_text.setTextColor(Color.BLACK);
		}
	}
	/**
	 * Missing maps are recreated first. Each default is then put into all three maps, replacing
	 * whatever values they held.
	 */
	private void initWidgetStatus(){
		if (clockStatus==null) clockStatus=new mapAO(); if (dateStatus==null) dateStatus=new mapAO(); if (musicStatus==null) musicStatus=new mapAO();
		// Position defaults go in first, then colors, then style flags. The keys do not overlap,
		// so the order does not change the result.
		for (pairAO i: widgetKey_initPos) {clockStatus.put(i.first, i.second); dateStatus.put(i.first, i.second); musicStatus.put(i.first, i.second);} 
		for (pairAO i: widgetKey_initTextColor) {clockStatus.put(i.first, i.second); dateStatus.put(i.first, i.second); musicStatus.put(i.first, i.second);} 
		for (pairAO i: widgetKey_initTextType) {clockStatus.put(i.first, i.second); dateStatus.put(i.first, i.second); musicStatus.put(i.first, i.second);} 
	}
	
	
	/**
	 * In clock mode the color is stored and applied to the box background or to both text views.
	 * In date mode it is only stored, and in music mode nothing happens.
	 */
	private void setInvalidateStatus(TEXT_BG_TYPE text_type, int color){
		WIDGET_MODE mode = getWidgetMode();
        if (mode == WIDGET_MODE.ON_CLOCK) {
            if(text_type==TEXT_BG_TYPE.BG_COLOR)	{clockStatus.put(BGCOLOR, color); if (RelativeLayout_clock!=null)	RelativeLayout_clock.setBackgroundColor(color);}
            if(text_type==TEXT_BG_TYPE.TEXT_COLOR){clockStatus.put(TEXTCOLOR, color);
	            if (TextView_select_clockType!=null) TextView_select_clockType.setTextColor(color);
	            if (TextView_clock_text!=null)		TextView_clock_text.setTextColor(color); 	
            }
        }
        // Date mode keeps the value in its map without changing any view.
        if (mode == WIDGET_MODE.ON_DATE) {
            if(text_type==TEXT_BG_TYPE.BG_COLOR)	dateStatus.put(BGCOLOR, color);
            if(text_type==TEXT_BG_TYPE.TEXT_COLOR)	dateStatus.put(TEXTCOLOR, color);
        }
	}
	/**
	 * Only POSITION_TYPE.ALL is handled; it stores all four values in the current mode's map.
	 */
	private void setInvalidateStatus(POSITION_TYPE position_type, float w, float h, float x, float y){
		WIDGET_MODE widget = getWidgetMode();
     	if(position_type==POSITION_TYPE.ALL)	{
     		if (widget == WIDGET_MODE.ON_CLOCK) {clockStatus.put(WIDTH, w); clockStatus.put(HEIGHT, h); clockStatus.put(XPOS, x); clockStatus.put(YPOS, y);	}
            if (widget == WIDGET_MODE.ON_DATE) {dateStatus.put(WIDTH, w); dateStatus.put(HEIGHT, h); dateStatus.put(XPOS, x); dateStatus.put(YPOS, y);}
     	}
	}
	/**
	 * A flag turned off is cleared from the text first: the typeface is reset to NORMAL and its
	 * paint flag is dropped. The pass at the end then reapplies every flag still on, which
	 * restores bold after an italic reset, for example.
	 */
	private void setInvalidateStatus(TEXT_BG_TYPE text_type){
		WIDGET_MODE mode = getWidgetMode();
        if (mode == WIDGET_MODE.ON_CLOCK) {
	        if(text_type==TEXT_BG_TYPE.BOLD)		{clockStatus.put(BOLD, !clockStatus.getBoolean(BOLD));
	        	if (TextView_clock_text!=null) {
					if (clockStatus.getBoolean(BOLD)) {
						setToggleTextIcon(text_type, true);
					}else{
						setToggleTextIcon(text_type, false);
		        		// setTypeface(null, NORMAL) also drops italic; the reapply pass below
		        		// restores italic if its flag is still on.
		        		TextView_clock_text.setTypeface(null, Typeface.NORMAL);
		        		TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
					}
				}
	        }
	        if(text_type==TEXT_BG_TYPE.ITALIC)		{clockStatus.put(ITALIC, !clockStatus.getBoolean(ITALIC));
				if (TextView_clock_text!=null) {
					if (clockStatus.getBoolean(ITALIC)) {
						setToggleTextIcon(text_type, true);
					}else{
						setToggleTextIcon(text_type, false);
		        		TextView_clock_text.setTypeface(null, Typeface.NORMAL);
					}
				}
	        }
	        if(text_type==TEXT_BG_TYPE.UNDERLINE)	{clockStatus.put(UNDERLINE, !clockStatus.getBoolean(UNDERLINE));
	    		
				if (TextView_clock_text!=null) {
					if (clockStatus.getBoolean(UNDERLINE)) {
						setToggleTextIcon(text_type, true);
					}else{
						setToggleTextIcon(text_type, false);
		        		// Turning underline off clears the strike-through paint flag as well as
		        		// underline.
		        		TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG); 
		        		TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG); 	
					}
				}
	        }
			// setTypeface(null, style) replaces the previous style, so the last call wins. With
			// bold and italic both on, the typeface ends as ITALIC and bold shows only through
			// FAKE_BOLD_TEXT_FLAG.
			if (clockStatus.getBoolean(BOLD))		{TextView_clock_text.setTypeface(null, Typeface.BOLD); TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);}
			if (clockStatus.getBoolean(ITALIC))		{TextView_clock_text.setTypeface(null, Typeface.ITALIC);}
			if (clockStatus.getBoolean(UNDERLINE))	{TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);}
			if (clockStatus.getBoolean(BOLD)&&clockStatus.getBoolean(ITALIC)&&clockStatus.getBoolean(UNDERLINE))	{
				TextView_clock_text.setTypeface(null, Typeface.BOLD); TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				TextView_clock_text.setTypeface(null, Typeface.ITALIC);		TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}if (clockStatus.getBoolean(BOLD)&&clockStatus.getBoolean(UNDERLINE))	{
				TextView_clock_text.setTypeface(null, Typeface.BOLD); TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}if (clockStatus.getBoolean(ITALIC)&&clockStatus.getBoolean(UNDERLINE))	{
				TextView_clock_text.setTypeface(null, Typeface.ITALIC); TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}if (clockStatus.getBoolean("bold")&&clockStatus.getBoolean(ITALIC))	{
				TextView_clock_text.setTypeface(null, Typeface.BOLD); TextView_clock_text.setPaintFlags(TextView_clock_text.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				TextView_clock_text.setTypeface(null, Typeface.ITALIC);
			}
			TextView_clock_text.invalidate();
        }
        // Date mode only flips the stored flags; no view is restyled.
        if (mode == WIDGET_MODE.ON_DATE) {
	        if(text_type==TEXT_BG_TYPE.BOLD)		{dateStatus.put(BOLD, !dateStatus.getBoolean(BOLD));}
	        if(text_type==TEXT_BG_TYPE.ITALIC)		{dateStatus.put(ITALIC, !dateStatus.getBoolean(ITALIC));}
	        if(text_type==TEXT_BG_TYPE.UNDERLINE)	{dateStatus.put(UNDERLINE, !dateStatus.getBoolean(UNDERLINE));}
        }
	}
	
	/**
	 * White icons mark a style that is on and grey icons one that is off, in the same index order
	 * as the style buttons.
	 */
	private void setToggleTextIcon(TEXT_BG_TYPE type, boolean isOn){
		if(ImageButton_texttype!=null&&ImageButton_texttype.length==3){
			if (isOn) {
				if (type==TEXT_BG_TYPE.ITALIC) {
					ImageButton_texttype[0].setImageResource(R.drawable.ic_format_italic_white_24dp);
				}
				if (type==TEXT_BG_TYPE.BOLD) {
					ImageButton_texttype[1].setImageResource(R.drawable.ic_format_bold_white_24dp);
				}
				if (type==TEXT_BG_TYPE.UNDERLINE) {
					ImageButton_texttype[2].setImageResource(R.drawable.ic_format_color_text_white_24dp);
				}
			}else{
				if (type==TEXT_BG_TYPE.ITALIC) {
					ImageButton_texttype[0].setImageResource(R.drawable.ic_format_italic_grey600_24dp);
				}
				if (type==TEXT_BG_TYPE.BOLD) {
					ImageButton_texttype[1].setImageResource(R.drawable.ic_format_bold_grey600_24dp);
				}
				if (type==TEXT_BG_TYPE.UNDERLINE) {
					ImageButton_texttype[2].setImageResource(R.drawable.ic_format_color_text_grey600_24dp);
				}
			}
		}
	}
	
	private mapAO getSaveStatus(){
		mapAO retmap=null;
		WIDGET_MODE widget_mode = getWidgetMode();
     	if (widget_mode == WIDGET_MODE.ON_CLOCK) {retmap= clockStatus;}
        else if (widget_mode == WIDGET_MODE.ON_DATE) {retmap= dateStatus;}
        else if (widget_mode == WIDGET_MODE.ON_DATE) {retmap= musicStatus;}
		return retmap;
	}
	/**
	 * Shared between the setSizeItem overloads; each call re-reads it from the view before
	 * changing it.
	 */
	RelativeLayout.LayoutParams clockParams; 
	
	/**
	 * Positions are truncated to int before they are displayed and stored.
	 */
	private void setStatus(View view){
		if (view!=null) {
			// A size just set is in the layout params before the next layout measures it.
			int w=view.getLayoutParams().width>0?view.getLayoutParams().width:view.getWidth(); int h=view.getLayoutParams().height>0?view.getLayoutParams().height:view.getHeight();
			// getX and getY include any translation set by setX and setY, which is how every move
			// in this file places the box.
			int x=(int) view.getX(); int y=(int) view.getY();
			if (TextView_status!=null&&TextView_status.length==2) {
				if (TextView_status[0]!=null) TextView_status[0].setText("\uc88c\uc6b0: "+x+" \uc0c1\ud558: "+y);
				if (TextView_status[1]!=null) TextView_status[1].setText("\ub108\ube44: "+w+" \ub192\uc774: "+h);
				// The mode's map is updated only when both status labels exist.
				setInvalidateStatus(POSITION_TYPE.ALL,w,h,x,y);
			}
			
		}
	}
	
	/**
	 * Sets an absolute position and refreshes the labels and map in one step.
	 */
	private void setMoveItem(View view, float x, float y){
		if (view!=null) {
			view.setX(x); view.setY(y); setStatus(view); 
		}
	}
	
	/**
	 * getTextSize returns pixels, while setTextSize(float) takes scaled units, so the value is
	 * first divided by the density. Example at density 3: 60 px gives 20, up gives 21, shown as 63
	 * px; down from 20 gives 19, which is clamped back to 20.
	 */
	private void setTextSizeClockItem(View view, boolean isSizeUp){
		if (view instanceof TextView) {
			TextView text=(TextView) view;
			float nowSize = text.getTextSize();
			float Textsize = nowSize / _App.DEVICE_metrics.density;
			log.out("nowSizenowSizenowSize:: "+nowSize);
			float toSize=0;
			if (isSizeUp) {
				toSize=Textsize+1;
				// The text size is kept between 20 and 1000 units.
				if(toSize>1000) toSize=1000;
			}
			else {
				toSize=Textsize-1;
				if(toSize<20) toSize=20;
			}
			log.out("nowSizenowSizenowSize:: "+toSize);
			text.setTextSize(toSize); 
		}
	}
	
	private void setAbleStatus(View view, boolean isClickAble){
		if (view!=null) {
			if (isClickAble) view.getBackground().clearColorFilter();
			else view.getBackground().setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY); view.setClickable(isClickAble); 
		}
	}
	/**
	 * The active button gets the highlight drawable and white text, and the inactive one a flat
	 * dark background with grey text.
	 */
	private void setActiveStatus(View view, boolean isActive){
		if (view!=null) {
			if (view instanceof Button) {
				if (isActive) {
					((Button)view).setBackgroundResource(R.drawable.btn_blueadminbox); ((Button)view).setTextColor(Color.WHITE);
				}else {
					((Button)view).setTextColor(Color.parseColor("#7f8c8d")); ((Button)view).setBackgroundColor(Color.parseColor("#374046")); 
				}
			}
			view.invalidate(); 
		}
	}
	
	/**
	 * Example: 10 dp at density 2.0 gives 20 px.
	 */
	public static float pxFromDp(final float dp, Context mContext) {
	    return dp * mContext.getResources().getDisplayMetrics().density;
	}
	/**
	 * The float distances are truncated toward zero before use, so any move under 10 px between
	 * events changes nothing.
	 */
	private void setSizeItem(View view, float width, float height, boolean isXBiggerThanBefore, boolean isYBiggerThanBefore){
		setSizeItem(view , (int)width, (int)height, isXBiggerThanBefore, isYBiggerThanBefore);
	}
	/**
	 * Starts from the layout params rather than the measured size, so repeated calls before a
	 * layout pass still build on each other.
	 */
	private void setSizeItem(View view, int width, int height, boolean isXBiggerThanBefore, boolean isYBiggerThanBefore){
		if (view!=null) {
			clockParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			int nowWidth = clockParams.width,nowHeight = clockParams.height;
			// A set flag adds the distance and a clear flag subtracts it. With a zero distance, a
			// clear flag leaves the size unchanged.
			if (isXBiggerThanBefore) {
				clockParams.width=nowWidth+width;
			}else clockParams.width=nowWidth-width;
			if (isYBiggerThanBefore) {
				clockParams.height=nowHeight+height;
			}else {
				clockParams.height=nowHeight-height;
			}
			view.setLayoutParams(clockParams);
			setStatus(view);
		}
	}
	/**
	 * Height grows in 20 px steps, is clamped at the canvas bottom, shrinks only above a floor set
	 * by the handle height, or jumps to the full height.
	 */
	private void setSizeItem(View view, HEIGHT_TO height){ 
		if (view!=null&&height!=null&&ImageView_editorIcon!=null&&ImageView_editorIcon.length==2&&ImageView_editorIcon[1]!=null) {
			clockParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			int nowHeight=clockParams.height;
			if (height==HEIGHT_TO.SIZE_UP) {
				clockParams.height=nowHeight+20;
				// Example: canvas height 800, box at y 650. A height of 100 grows to 120, then to
				// 140. From 140 the check gives 650+140+20 = 810, past 800, so the height becomes
				// 800-650 = 150.
				if (nowHeight+20>=RelativeLayout_canvas.getHeight()||view.getY()+view.getHeight()+20>=RelativeLayout_canvas.getHeight()) {
					clockParams.height=RelativeLayout_canvas.getHeight()-(int) view.getY();
				}
			}
			if (height==HEIGHT_TO.SIZE_DOWN) {
				// The box shrinks only while the result stays above the handle height plus 20;
				// with a 48 px handle, the height must be over 88.
				if (nowHeight-20>ImageView_editorIcon[1].getHeight()+20) clockParams.height=nowHeight-20;
			}
			if (height==HEIGHT_TO.SIZE_UPMAX) {
				// Full height only fits when the box also moves to the top.
				clockParams.height=RelativeLayout_canvas.getHeight(); view.setY(0);
			}
			view.setLayoutParams(clockParams);
			setStatus(view);
		}
	}
	
	/**
	 * The width mirrors the height logic, clamped at the right edge, with a shrink floor of the
	 * handle width plus 100.
	 */
	private void setSizeItem(View view, WIDTH_TO width){
		if (view!=null&&width!=null&&ImageView_editorIcon!=null&&ImageView_editorIcon.length==2&&ImageView_editorIcon[1]!=null) {
			clockParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			int nowWidth=clockParams.width;
			if (width==WIDTH_TO.SIZE_UP) {
				clockParams.width=nowWidth+20;
				// The edge test uses the last laid-out width, while the new width comes from the
				// layout params.
				if (nowWidth+20>=RelativeLayout_canvas.getWidth()||view.getX()+view.getWidth()+20>=RelativeLayout_canvas.getWidth()) {
					clockParams.width=RelativeLayout_canvas.getWidth()-(int) view.getX();
				}
			}
			if (width==WIDTH_TO.SIZE_DOWN) {
				// Example: with a 48 px handle, the width shrinks by 20 only while it is over 168.
				if (nowWidth-20>ImageView_editorIcon[1].getWidth()+100) clockParams.width=nowWidth-20;
			}
			if (width==WIDTH_TO.SIZE_UPMAX) {
				clockParams.width=RelativeLayout_canvas.getWidth(); 	view.setX(0);
			}
			view.setLayoutParams(clockParams);
			setStatus(view);
		}
	}
	
	/**
	 * Arrow steps are 20 px. Left and top snap to 0 when fewer than 5 px would remain, right and
	 * bottom stop flush with the canvas edge, and the corner moves jump straight to the corners.
	 */
	private void setMoveItem(View view, MOVE_TO move){
		if (view!=null) {
			float nowX=view.getX(); float nowY=view.getY();
			float toX=nowX; float toY=nowY; float addPos=20;
			if (move!=null) {
				if (move==MOVE_TO.MOVE_LEFT) {
					// Example: X 24 gives 4, under 5, so 0; X 30 gives 10, which stays.
					toX=nowX-addPos;if (toX<5) toX=0;
				}
				if(move==MOVE_TO.MOVE_TOP) {
					toY=nowY-addPos; if (toY<5) toY=0;
				}
				if(move==MOVE_TO.MOVE_RIGHT) {
					toX=nowX+addPos;
					// A step that would reach past the edge stops flush with it.
					if (toX+view.getWidth()>=RelativeLayout_canvas.getWidth()) {
						toX=RelativeLayout_canvas.getWidth()-view.getWidth();
					}	
				}
				if(move==MOVE_TO.MOVE_BOTTOM) {
					toY=nowY+addPos; 
					if (toY+view.getHeight()>=RelativeLayout_canvas.getHeight()) {
						toY=RelativeLayout_canvas.getHeight()-view.getHeight();
					}
				}
				// The corner targets use the current view size, so a box as large as the canvas
				// lands at 0 on that axis.
				if(move==MOVE_TO.MOVE_LEFTTOP) {
					toX=0;toY=0;
				}
				if(move==MOVE_TO.MOVE_LEFTBOTTOM) {
					toX=0;toY=RelativeLayout_canvas.getHeight()-view.getHeight();
				}
				if(move==MOVE_TO.MOVE_RIGHTTOP) {
					toX=RelativeLayout_canvas.getWidth()-view.getWidth();toY=0;
				}
				if(move==MOVE_TO.MOVE_RIGHTBOTTOM) {
					toX=RelativeLayout_canvas.getWidth()-view.getWidth();
					toY=RelativeLayout_canvas.getHeight()-view.getHeight();
				}
				view.setX(toX); view.setY(toY); setStatus(view);
			}
		}
	}
	
	/**
	 * Each list item is the current time rendered in one of mnex_string.timeType's formats, and
	 * the chosen index renders that same format again.
	 */
	private void showTimeType(){
		AlertDialog.Builder b = new AlertDialog.Builder(new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Dialog));
		b.setTitle("\uc2dc\uac01 \ud45c\uc2dc \ud615\uc2dd");
		CharSequence[] types = new CharSequence[mnex_string.timeType.length];
		int j=mnex_string.timeType.length; int i;
		for (i = 0; i < j; i++) {
			// The list and the chosen entry both come from mnex_string.timeType, so their indices
			// line up.
			types[i] = mnex_string.getDate(mnex_string.timeType[i]);
		}
		b.setItems(types, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	// The label receives rendered text, not the format itself, so it shows the time at
		    	// the moment of choosing.
		    	dialog.dismiss(); setStatus_ClockText(mnex_string.getDate(mnex_string.timeType[which]));
            }
        });
		b.show();
	}
	
	/**
	 * Puts the views in their start state: clock mode, zeroed labels, default colors, the first
	 * tab highlighted and the clock mode button selected.
	 */
	private void resetField(){
		// Reads format index 7 of mnex_string.timeType, so that array needs at least eight
		// entries.
		String nowStr = mnex_string.getDate(mnex_string.timeType[7]);
		setStatus_ClockText(nowStr);
		setWidgetMode(WIDGET_MODE.ON_CLOCK);
		if (TextView_status!=null&&TextView_status.length==2) {
			if (TextView_status[0]!=null) TextView_status[0].setText("\uc88c\uc6b0: 0 \uc0c1\ud558: 0");
			if (TextView_status[1]!=null) TextView_status[1].setText("\ub108\ube44: 0 \ub192\uc774: 0");
		}
		// These strings are what the color pickers open with, and onColorSelected replaces them.
		bgColorId="#90ffffff"; textColorId="#000000";
		if (ImageButton_color!=null&&ImageButton_color.length==2) {
			ImageButton_color[0].setBackgroundColor(Color.parseColor(bgColorId)); 
			ImageButton_color[1].setBackgroundColor(Color.parseColor(textColorId));		
		}
		if (RelativeLayout_clock!=null) {
			RelativeLayout_clock.setBackgroundColor(Color.parseColor(bgColorId));
		}
		// Only the first tab button is checked for null before both are styled.
		if (Button_select_detailTab!=null&&Button_select_detailTab.length==2&&Button_select_detailTab[0]!=null) {
			setActiveStatus(Button_select_detailTab[0],true); setActiveStatus(Button_select_detailTab[1],false);}
		if (Button_clockEditMode!=null) {
    		int j=Button_clockEditMode.length; int i;
			for (i = 0; i < j; i++) {
				if (i==0) Button_clockEditMode[i].setSelected(true);
				else Button_clockEditMode[i].setSelected(false);
			}
		}
	}
	
	/**
	 * resetField overwrites these values during onCreate, before any picker can open.
	 */
	String bgColorId="#77ffffff",textColorId="#ffffff";
	@Override
	public void onColorSelected(int dialogId, int color) {
		switch (dialogId) {
			case DIALOG_ID:
				/** bgcolor */
				bgColorId = colorToHexString(color);
				if (bgColorId!=null&&bgColorId.startsWith("#")&&bgColorId.length()==8) {
					String[] splitColor = StringUtils.split(bgColorId, "#");
					if (splitColor!=null&&splitColor.length==2&&splitColor[0]!=null&&splitColor[1]!=null) {
						if ("#".equals(splitColor[0])&&splitColor[1].length()==7) {
							bgColorId="#0"+splitColor[1];
						}
					}
				}
				// colorToHexString returns '#' plus eight digits, nine characters, which passes
				// this check; opaque red gives '#FFFF0000'. A string of any other length falls
				// back to white.
				if (bgColorId==null||(bgColorId!=null&&bgColorId.length()!=9)) bgColorId="#ffffff";
				if (ImageButton_color[0]!=null)  ImageButton_color[0].setBackgroundColor(Color.parseColor(bgColorId)); 
				// The normalized string is parsed back to an int, so the swatch, the map and the
				// view all get the same value.
				setInvalidateStatus(TEXT_BG_TYPE.BG_COLOR,Color.parseColor(bgColorId));
				break;
				
			case DIALOG_ID_TEXT:
				/** textcolor */
				textColorId = colorToHexString(color);
				if (textColorId!=null&&textColorId.startsWith("#")&&textColorId.length()==8) {
					String[] splitColor = StringUtils.split(textColorId, "#");
					if (splitColor!=null&&splitColor.length==2&&splitColor[0]!=null&&splitColor[1]!=null) {
						if ("#".equals(splitColor[0])&&splitColor[1].length()==7) {
							textColorId="#0"+splitColor[1];
						}
					}
				}
				if (textColorId==null||(textColorId!=null&&textColorId.length()!=9)) textColorId="#ffffff";
				if (ImageButton_color[1]!=null) ImageButton_color[1].setBackgroundColor(Color.parseColor(textColorId)); 
				setInvalidateStatus(TEXT_BG_TYPE.TEXT_COLOR,Color.parseColor(textColorId));
				break;
		}
	}

	@Override
	public void onDialogDismissed(int dialogId) {
	}
	/**
	 * Formats the color as "#" plus upper-case hex, always 8 digits.
	 */
	private static String colorToHexString(int color) {
		// %08X prints a negative int as unsigned, so alpha values of 0x80 and above keep their
		// digits: opaque black, -16777216, gives FF000000.
		return "#" + String.format("%08X", color);
	}
	/**
	 * The picker opens with the current color. The dialog id tells onColorSelected which color to
	 * replace.
	 */
	public void onClickColorPickerDialog(boolean isBg) {
		if (isBg) {
			int startColor=Color.parseColor(bgColorId);
			ColorPickerDialogFragment f = ColorPickerDialogFragment.newInstance(
					DIALOG_ID, null, null, startColor, true);
			f.setStyle(DialogFragment.STYLE_NORMAL, R.style.LightPickerDialogTheme);
			f.show(getFragmentManager(), "d");
		}else {
			int startColor=Color.parseColor(textColorId);
			ColorPickerDialogFragment f = ColorPickerDialogFragment.newInstance(
					DIALOG_ID_TEXT, null, null, startColor, true);
			f.setStyle(DialogFragment.STYLE_NORMAL, R.style.LightPickerDialogTheme);
			f.show(getFragmentManager(), "d");
		}
	}
	/**
	 * A color matrix with saturation 0 removes the color, so the image is drawn in shades of grey.
	 */
	public static void setGrayScale(ImageView v) {
	    ColorMatrix matrix = new ColorMatrix();
	    matrix.setSaturation(0);

	    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
	    v.setColorFilter(cf);
	}
	
    /**
     * A null interface means no popup is open, and the call does nothing.
     */
    protected void closePopDialogInterface(DialogInterface alertInterface_setup_dialog){
 		if (alertInterface_setup_dialog!=null) 	alertInterface_setup_dialog.dismiss();
 	}
	/**
	 * Used as the popup's yes button: logs the status maps and finishes.
	 */
	private View.OnClickListener leftClickListener_save = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            setSave(true);
        }
    };
    
    /**
     * Used as the popup's no button: finishes without logging the status maps.
     */
    private View.OnClickListener rightClickListener_close = new View.OnClickListener() {  
		@Override
		public void onClick(View v) {
			finishWidget();
		}
	  };
	
	/**
	 * Builds a new popup from pop_dialog on each call. A button gets its text and listener only
	 * when both the view and the listener are present.
	 */
	private void showSelectFileMode(Context context, int[] widthHigh, String titletext,String maintext,String yestext,String centertext,String notext,final View.OnClickListener yesButtonListener,final View.OnClickListener centerButtonListener,final View.OnClickListener noButtonListener){
        //init dialog from above
		if (AlertDialogBuilder_setup_dialog!=null) {AlertDialogBuilder_setup_dialog=null;}
		if (AlertInterface_setup_dialog!=null) {AlertInterface_setup_dialog.dismiss();	AlertInterface_setup_dialog=null;}
		if (Button_yes!=null) {Button_yes=null;}
		if (Button_no!=null)	{Button_no=null;}
		if (Button_center!=null)	{Button_center=null;}
		if (Button_close!=null)	{Button_close=null;}
		if (LinearLayout_TOP!=null)	{LinearLayout_TOP=null;}
		if (TextView_title!=null)	{TextView_title=null;}
		if (TextView_content!=null) 	{	TextView_content=null;   }
		
        // A fresh inflation is needed because the fields above were cleared and the dialog's views
        // cannot be reused.
        dialogInnerView	=	getLayoutInflater().inflate(R.layout.pop_dialog, null);
        dialogInnerView.setBackgroundColor(Color.TRANSPARENT);
        Linear_params.gravity= Gravity.CENTER;
        dialogInnerView.setLayoutParams(Linear_params);
        
        Button_yes = (Button)	dialogInnerView.findViewById(R.id.Button_yes);
        Button_no = (Button)	dialogInnerView.findViewById(R.id.Button_no);
        Button_center = (Button)	dialogInnerView.findViewById(R.id.Button_center);
        Button_close = (Button)	dialogInnerView.findViewById(R.id.Button_close);
        TextView_title=(TextView)	dialogInnerView.findViewById(R.id.TextView_title);
        TextView_content=(TextView)	dialogInnerView.findViewById(R.id.TextView_content);
        LinearLayout_TOP=(LinearLayout)	dialogInnerView.findViewById(R.id.LinearLayout_TOP);
        /** set button*/
    	if (Button_yes!=null&&yesButtonListener!=null) {
    	        Button_yes.setOnClickListener(yesButtonListener);
    	        Button_yes.setText(yestext);
    	}
    	// Without a listener, the no button keeps its layout text and does nothing when clicked.
    	if (Button_no!=null&&noButtonListener!=null) {
    	        Button_no.setOnClickListener(noButtonListener);
    	        Button_no.setText(notext);
		}
	    // The center button is hidden unless it has both a listener and a text.
	    if (Button_center!=null&&((centerButtonListener==null||centertext==null))) {
	    	Button_center.setVisibility(View.GONE);
	        Button_center.setOnClickListener(null); Button_center.setText("-") ;
    	}
        if (Button_center!=null&&centerButtonListener!=null&&centertext!=null) {
	        Button_center.setOnClickListener(centerButtonListener);
	        Button_center.setText(centertext);
        }
        // The close button dismisses whatever dialog is stored when it is clicked, which is the
        // one shown at the end of this method.
        if (Button_close!=null) {
        	Button_close.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					closePopDialogInterface(AlertInterface_setup_dialog);
				}
        	});
        }
        /** set textview*/
        if (TextView_title!=null) {
        	TextView_title.setText(titletext);
        }
        if (TextView_content!=null) {
        	TextView_content.setText(maintext);
        }
        // widthHigh is checked only for its length; the top layout is set to MATCH_PARENT in both
        // directions.
        if (LinearLayout_TOP!=null&&widthHigh!=null&&widthHigh.length==2) {
	        LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout_TOP.setLayoutParams(lp);
		}
        /* show dialog*/
        try{
	        // The builder is themed through a ContextThemeWrapper, so the popup uses the device
	        // default dialog style.
	        AlertDialogBuilder_setup_dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
	        AlertDialogBuilder_setup_dialog.setView(dialogInnerView).create();
	        // The shown dialog is kept for later dismissal. If building it throws, the field stays
	        // null and the dismiss paths skip it.
	        AlertInterface_setup_dialog=AlertDialogBuilder_setup_dialog.setCancelable(true).show();
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	
	/**
	 * Only logs the three status maps, then finishes when asked to.
	 */
	private void setSave(boolean saveAndFinish){
		log.out("PROC :: "+clockStatus);
		log.out("PROC :: "+dateStatus);
		log.out("PROC :: "+musicStatus);
		if (saveAndFinish) finishWidget();
	}
	
	/**
	 * The popup is dismissed before finish, because a dialog still showing when its activity
	 * finishes is reported as a leaked window.
	 */
	private void finishWidget(){
		if (AlertInterface_setup_dialog!=null) {
			AlertInterface_setup_dialog.dismiss();
			AlertInterface_setup_dialog=null;
		}
		finish();
	}
	
	/**
	 * All mode reads go through this getter and the volatile field.
	 */
	private WIDGET_MODE getWidgetMode() {
		return widget_mode;
	}
	
	private void setWidgetMode(WIDGET_MODE widget_mode) {
		this.widget_mode = widget_mode;
	}
	enum BUTTON_TYPE{
		BUTTON_DATE, BUTTON_HOUR, BUTTON_MIN, BUTTON_SEC
	}
}
