/*
 * Shows a message in a toast built around a custom TextView: white text on a background colour
 * picked by kind.
 */
package toast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.codesource.englisharabic.R;

/**
 * A toast whose colour tells its kind: 3 a removal (red), any other a confirmation (green).
 */
public class Toaster {

    public static void show(Context context, String message, int duration, int kind) {
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        // Padding is given in pixels, not dp, so it looks smaller on denser screens.
        view.setPadding(32, 16, 32, 16);
        view.setBackgroundResource(kind == 3 ? R.color.ToastRemove : R.color.ToastConfirm);

        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
