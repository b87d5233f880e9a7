/*
 * Finds lines containing a substring in a text file, either the one set by the constructor or
 * setFileName, or one passed on each call. The first-match methods read lines until the first hit.
 * The last-match methods load every line into _lines and then scan backward. Results are the whole
 * matching line or its 1-based number, with null or -1 for no match, an unset file name or an I/O
 * error.
 */
package tns.core.jutil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class LineGrep {
  String _fileName;
  BufferedReader bReader;
  protected Vector _lines;

  public LineGrep()
  {
  }
  
  public LineGrep(String fname)
  {
    _fileName = fname;
  }
  
  public void setFileName(String fname)
  {
    _fileName = fname;
  }

  public String getLineFirstTime(String s)
  {
    try
    {
      // With no stored file name this form returns null instead of reading anything.
      if (_fileName != null)
      {
          bReader = new BufferedReader(new FileReader(_fileName));
        String testString;
        while (true)
        {
            testString = bReader.readLine();
            if (testString == null)
            {
                bReader.close();
                return null;
            }
            // A plain substring test, so an empty search string matches the first line.
            if (testString.indexOf(s) != -1)
            {
                bReader.close();
                return testString;
            }
        }
      }
      else
        return null;
    }catch (IOException e)
    {
      // A missing file or read error is reported as null, the same as no match.
      return null;
    }
  }

  public String getLineFirstTime(String fname, String s)
  {
    try
    {
      bReader = new BufferedReader(new FileReader(fname));
    String testString;
      while (true)
      {
        testString = bReader.readLine();
        if (testString == null)
        {
            bReader.close();
            return null;
        }
        if (testString.indexOf(s) != -1)
        {
            bReader.close();
            return testString;
        }
      }
    }catch (IOException e)
    {
      return null;
    }
  }

  public String getLineLastTime(String s)
  {
    try
    {
    // _lines is rebuilt on each call, so afterwards it holds the lines of the last file read, or
    // only those read before an error.
    _lines = new Vector();
      if (_fileName != null)
      {
        bReader = new BufferedReader(new FileReader(_fileName));
        String testString;
      while (true)
      {
        testString = bReader.readLine();
        if (testString == null)
            break;
        _lines.addElement(testString);
      }
        bReader.close();
        // Walking backward makes the first hit the last matching line; e.g. lines "a dog", "cat",
        // "dog b" searched for "dog" return "dog b".
        for (int i=_lines.size()-1; i>=0; --i)
        {
          String entry = (String)_lines.elementAt(i);
        if (entry.indexOf(s) != -1)
          return entry;
      }
      }
    }catch (IOException e)
    {
      return null;
    }
    return null;
  }
  
  
  public String getLineLastTime(String fname, String s)
  {
    try
    {
    _lines = new Vector();
      bReader = new BufferedReader(new FileReader(fname));
      String testString;
      while (true)
      {
        testString = bReader.readLine();
        if (testString == null)
            break;
        _lines.addElement(testString);
      }
    bReader.close();
    for (int i=_lines.size()-1; i>=0; --i)
    {
      String entry = (String)_lines.elementAt(i);
      if (entry.indexOf(s) != -1)
        return entry;
      }
    }catch (IOException e)
    {
      return null;
    }
    return null;
  }

  public int getLineNumberFirstTime(String fname, String s)
  {
    try {
      bReader = new BufferedReader(new FileReader(fname));
      String testString;
      int line = 0;
      while (true)
      {
        testString = bReader.readLine();
        if (testString == null)
        {
            bReader.close();
            return -1;
        }
        // Counted before the test so the first line is 1; e.g. a match on the third line returns
        // 3.
        ++line;
        if (testString.indexOf(s) != -1)
        {
            bReader.close();
              return line;
        }
      }
    }catch (IOException e)
    {
      return -1;
    }
  }

  public int getLineNumberFirstTime(String s)
  {   try
    {
      if (_fileName != null)
      {
          bReader = new BufferedReader(new FileReader(_fileName));
        String testString;
        int line = 0;
        while (true)
        {
            testString = bReader.readLine();
            if (testString == null)
            {
                bReader.close();
                return -1;
            }
            ++line;
            if (testString.indexOf(s) != -1)
            {
                bReader.close();
                return line;
            }
        }
      }
      else
        return -1;
    }catch (IOException e)
    {
      return -1;
    }
  }
  
  public static void main(String[] argv)
  {
    String fName = "/home/user/test/shit.test";
    String s = "dog";
    LineGrep fg = new LineGrep();
    System.out.println("First String: "+fg.getLineFirstTime(fName,s));
    System.out.println("Last String: "+fg.getLineLastTime(fName,s));
  }    
      
}
