/*
 * InputFilter that upper-cases inserted text when it holds a lowercase letter, keeping any spans
 * of the source.
 */
package eu.daldafen.kreatine.utils;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class ToUpperCase implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dStart, int dEnd) {

        for (int i = start; i < end; i++) {
            // The first lowercase character found causes the whole start-to-end range to be
            // converted and returned at once.
            if (Character.isLowerCase(source.charAt(i))) {
                char[] v = new char[end - start];
                TextUtils.getChars(source, start, end, v, 0);
                String s = new String(v).toUpperCase();

                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(s);
                    // The source's spans are copied onto the new string from offset 0.
                    TextUtils.copySpansFrom((Spanned) source, start, end,
                            null, sp, 0);
                    return sp;
                } else {
                    return s;
                }
            }
        }

        return null; // keep original
    }
}
