/*
 * Package-private class with no members and no behaviour.
 */
package app.ui.diplomacy;

class OfferTypeMap {
}
