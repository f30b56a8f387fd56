/*
 * Splits a millisecond duration into whole hours, minutes and seconds and appends each nonzero
 * part in that order.
 */
package device;

public class DurationFormatter {

    public static String formatDuration(long msDuration){
        StringBuffer duration = new StringBuffer();
        long hours = msDuration/(1000*60*60);
        if(hours>0){
            duration.append(hours);
            duration.append("");
        }
        // The remainders feed each other: 3,725,000 ms gives 1 hour, the 125,000 left gives 2
        // minutes, then 5,000 gives 5 seconds. Leftover milliseconds are dropped.
        long left = msDuration%(1000*60*60);
        long min = left/(1000*60);
        if(min>0){
            duration.append(min);
            duration.append("");
        }
        left = left%(1000*60);
        long sec = left/1000;
        if(sec>0){
            duration.append(sec);
            duration.append("");
        }
        return duration.toString();
    }

    public static void log(String message) {
    }

}
