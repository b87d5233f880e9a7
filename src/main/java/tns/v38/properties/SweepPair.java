/*
 * Pairs an integer attenuation with the double power output measured at it, set once by the
 * constructor and read through getters.
 */
package tns.v38.properties;

public class SweepPair implements java.io.Serializable
{
  public SweepPair(int attenuation, double powerOut)
  {
    _attenuation = attenuation;
    _powerOut = powerOut;
  }

  public int getAttenuation()
  {
    return _attenuation;
  }

  public double getPowerOut()
  {
    return _powerOut;
  }

  int _attenuation;
  double _powerOut;    // power output at this attenuation
};
