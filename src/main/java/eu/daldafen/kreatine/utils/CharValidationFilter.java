/*
 * Android InputFilter that removes every character a subclass rejects from the inserted text. It
 * also reports rejected characters in the text already before and after the edit, through
 * onInvalidCharacter, without removing them.
 */
package eu.daldafen.kreatine.utils;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public abstract class CharValidationFilter implements InputFilter {
    public abstract boolean isAllowed(char c);

    public void onInvalidCharacter(char c) {}

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // position in the output where the next source char would land
        int kept = 0;

        // This loop covers only the existing text before the insertion point; it reports bad
        // characters but leaves them in place.
        for (int i = 0; i < dstart; i++) {
            char oldC = dest.charAt(i);
            if (!isAllowed(oldC))
                onInvalidCharacter(oldC);
        }

        SpannableStringBuilder out = null;
        for (int i = start; i < end; i++) {
            char source_char = source.charAt(i);

            if (isAllowed(source_char)) { //keep good chars
                kept++;
            } else {
                if (out == null) { //build string to hold good chars if not already done
                    out = new SpannableStringBuilder(source, start, end);
                    // Every source character before i was allowed, so the bad one sits at index
                    // kept; for "ab#c" with start 0, kept becomes 2, deleting index 2 gives "abc",
                    // and 'c' then raises kept to 3.
                    kept = i - start;
                }
                out.delete(kept, kept + 1);
                onInvalidCharacter(source_char);
            }
        }

        for (int i = dend; i < dest.length(); i++) {
            char oldC = dest.charAt(i);
            if (!isAllowed(oldC))
                onInvalidCharacter(oldC);
        }

        // Null, when nothing was rejected, tells Android to insert the source unchanged.
        return out;
    }

}
