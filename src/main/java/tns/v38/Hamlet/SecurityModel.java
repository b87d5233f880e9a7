/*
 * Holds a fixed count of 4 levels and a current level that starts at that count. setCurrentLevel
 * stores any int without range checks.
 */
package tns.v38.Hamlet;

public class SecurityModel
{
    public int getNumberLevels()
    {
        return _numLevels;
    }

    public void setCurrentLevel(int aLevel)
    {
        _currentLevel = aLevel;
    }

    public int getCurrentLevel()
    {
        return _currentLevel;
    }

    private int _numLevels = 4;
    private int _currentLevel = _numLevels;
}
