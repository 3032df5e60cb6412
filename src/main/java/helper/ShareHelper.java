/*
 * Two static helpers for passing a phrase on: copyText replaces the clipboard's primary clip with
 * a plain-text clip labelled "text", and shareText wraps an ACTION_SEND text intent in a chooser
 * with no title, which the given context starts.
 */
package helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Copies a text to the clipboard, or hands it to the share chooser.
 */
public class ShareHelper {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
