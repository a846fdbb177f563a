package codecheckereventsbegin;

/**
 * Holds no fields or methods; HandleZip's extract creates one on its first call in a run.
 */
public class NewCodeCheck
{
    public NewCodeCheck()
    {
    }
}
