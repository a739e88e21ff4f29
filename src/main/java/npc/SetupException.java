/*
 * A checked throwable carrying a message, which only this class can construct.
 */
package npc;

public final class SetupException
  extends Throwable
{
  private static final long serialVersionUID = -3963437315085386149L;
  
  private SetupException(String message)
  {
    super(message);
  }
}
