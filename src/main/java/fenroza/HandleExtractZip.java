/*
 * Declares an empty public class with no fields or methods.
 */
package fenroza;

public class HandleExtractZip 
{
   
}
