/*
 * Stand-in for the colour picker dialog of the colorpickerview library, which no registry serves:
 * sliders for alpha (when asked), red, green and blue over a preview of the colour, starting from
 * the given one. OK hands the colour and the dialog id to the activity, which implements
 * ColorPickerDialogListener; closing the dialog tells it too.
 */
package afzkl.development.colorpickerview.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialogFragment extends DialogFragment {

    public interface ColorPickerDialogListener {
        void onColorSelected(int dialogId, int color);

        void onDialogDismissed(int dialogId);
    }

    private int color;

    public static ColorPickerDialogFragment newInstance(int dialogId, String title, String okButtonText,
            int initialColor, boolean showAlphaSlider) {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("id", dialogId);
        args.putString("title", title);
        args.putString("ok", okButtonText);
        args.putInt("color", initialColor);
        args.putBoolean("alpha", showAlphaSlider);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        color = args.getInt("color");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        final View preview = new View(getActivity());
        preview.setBackgroundColor(color);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 96));
        final int[] shifts = {24, 16, 8, 0};
        for (int i = args.getBoolean("alpha") ? 0 : 1; i < shifts.length; i++) {
            final int shift = shifts[i];
            SeekBar bar = new SeekBar(getActivity());
            bar.setMax(255);
            bar.setProgress((color >>> shift) & 0xFF);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                    color = (color & ~(0xFF << shift)) | (value << shift);
                    preview.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        String ok = args.getString("ok");
        return new AlertDialog.Builder(getActivity(), getTheme())
                .setTitle(args.getString("title"))
                .setView(layout)
                .setPositiveButton(ok != null ? ok : getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ColorPickerDialogListener) getActivity()).onColorSelected(args.getInt("id"), color);
                    }
                }).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof ColorPickerDialogListener) {
            ((ColorPickerDialogListener) getActivity()).onDialogDismissed(getArguments().getInt("id"));
        }
    }
}
