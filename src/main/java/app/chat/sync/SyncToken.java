/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.chat.sync;

public class SyncToken
{
}
