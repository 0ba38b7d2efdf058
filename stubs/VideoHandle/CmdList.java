// Stand-in for VideoHandle.CmdList of EpMedia (JitPack com.github.yangjie10930:EpMedia, not served): a command line
// as a list of arguments.
package VideoHandle;

import java.util.ArrayList;

public class CmdList extends ArrayList<String> {
}
