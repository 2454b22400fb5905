// Stand-in for StandOut's window flags (wei.mark.standout), under the name the plug-in uses. The caller does not
// show what flag f means; the stand-in reads no flags.
package wei.mark.standout.a;

public class a_2 {

    public static final int f = 1 << 5;
}
