package filter;

/**
 * Input filter of batch numbers: letters and digits only, so no comma (the separator of a batch
 * line's "batch,production date,expiry date") can be typed.
 */
public class BatchNoFilter extends SpecialCharFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
        CharSequence kept = super.filter(source, start, end, dest, dstart, dend);
        String text = (kept != null ? kept : source.subSequence(start, end)).toString();
        return text.indexOf(' ') >= 0 ? text.replace(" ", "") : kept;
    }
}
