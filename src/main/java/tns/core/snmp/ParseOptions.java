package tns.core.snmp;

import java.util.Vector;

/**
 * Command-line parser.
 * An option whose value is "None" is a flag: it becomes "Set" when present.
 * Any other option takes the argument that follows it; its value in optValues
 * is replaced. The arguments that are no options are left in remArgs, null
 * elements included.
 */
public class ParseOptions
{
  /** The arguments left after the options */
  public String[] remArgs;

  String _usage;

  public ParseOptions(String[] args, String[] optNames, String[] optValues, String usage)
  {
    _usage = usage;
    Vector rem = new Vector();
    for (int i = 0; args != null && i < args.length; i++)
    {
      int opt = -1;
      for (int j = 0; args[i] != null && j < optNames.length; j++)
        if (args[i].equals(optNames[j])) opt = j;
      if (opt < 0)
        rem.addElement(args[i]);
      else if ("None".equals(optValues[opt]) || "Set".equals(optValues[opt]))
        optValues[opt] = "Set";
      else if (i + 1 < args.length)
        optValues[opt] = args[++i];
      else
        usage_error();
    }
    remArgs = new String[rem.size()];
    rem.copyInto(remArgs);
  }

  /** Prints the usage and exits. */
  public void usage_error()
  {
    System.err.println("Usage: " + _usage);
    System.exit(1);
  }
}
