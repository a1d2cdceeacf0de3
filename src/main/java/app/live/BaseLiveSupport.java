/*
 * Declares an empty abstract base class with no members or behavior.
 */
package app.live;

public abstract class BaseLiveSupport
{
}
