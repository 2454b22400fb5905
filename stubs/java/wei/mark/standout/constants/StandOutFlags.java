// Stand-in for StandOut's window flags (wei.mark.standout.constants.StandOutFlags). The caller does not
// show what flag f means; the stand-in reads no flags.
package wei.mark.standout.constants;

public class StandOutFlags {

    public static final int f = 1 << 5;
}
