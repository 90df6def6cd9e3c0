/*
 * Declares an empty public class with no fields or methods.
 */
package valvirel.com.bustlenews;

public class AppController{
}
