/*
 * Declares an abstract class with no members, so only subclasses can be instantiated.
 */
package app.crypto.cipher;

public abstract class CipherBase {

}
