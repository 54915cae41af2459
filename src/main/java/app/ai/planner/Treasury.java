package app.ai.planner;

import app.civ.Element;
import app.civ.ElementData;
import app.cache.StringMap;
import app.diplomacy.Unit;
import app.estate.codec.Army;
import app.estate.codec.Estate;
import app.game.save.World;
import app.model.card.Card;

/** Cash and per-card balances that the AI planner charges element, estate and army amounts against. */
public final class Treasury {

    // Creates a Treasury from the rules' values, scaled to strengthPercent.
    // Negative values clamp to zero.
    public Treasury(AiContext c, int strengthPercent) {
        World w = c.getWorld();
        Unit b = c.getRules();
        // Integer math truncates toward zero: a value of 250 at strengthPercent 40 gives 100, and
        // 3 at 30 gives 0. A large value times strengthPercent can overflow int before the divide.
        int cash = (b.getHealthValue() * strengthPercent) / 100;
        if (cash < 0) cash = 0;
        setCash(cash);
        // Cards come from the world's matter list, not from the rules, so every card the world
        // reports gets a balance even when its rule value is zero.
        balances = new StringMap<>(w.getLastMatterIndex());
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            // Each balance is a one-element array so callers can change it in place through the
            // map without putting the entry back.
            balances.put(w.getMatterAfter(i), new int[1]);
            int amount = (b.getEffectOn(w.getMatterAfter(i)) * strengthPercent) / 100;
            if (amount < 0) amount = 0;
            balances.get(w.getMatterAfter(i))[0] = amount;
        }
    }

    // Overwrites this Treasury's contents with a copy of another.
    public void copyFrom(Treasury other) {
        // At 100 percent the cash is multiplied by 100 and then divided by 100, so very large cash
        // can overflow here.
        copyScaled(other, 100);
    }

    // Returns the cash deficit if cash is negative; otherwise the sum of the negative card balances, flipped.
    public int totalDebt() {
        // When cash is negative, card deficits are not added at all, so the result reports only
        // one kind of debt.
        int debt;
        if (getCash() < 0)
            debt = -getCash(); // deficit becomes positive
        else {
            debt = 0;
            for (int i = 0; i < balances.size(); ++i) {
                if (balances.get(balances.keyAt(i))[0] < 0)
                    debt -= balances.get(balances.keyAt(i))[0]; // card deficit becomes positive
            }
        }
        return debt;
    }

    // Returns the cash and card balances as a readable one-liner.
    public String describe() {
        // Repeated string concatenation copies the string once per card, which is acceptable only
        // while the card list stays short.
        String out = "Cash=" + getCash();
        for (int i = 0; i < balances.size(); ++i) {
            out += ", ";
            out += balances.keyAt(i);
            out += "=";
            out += balances.valueAt(i)[0];
        }
        return out;
    }

    // Returns true if cash and every card balance are non-negative.
    public boolean isSolvent() {
        if (getCash() < 0)
            return false;
        for (int i = 0; i < balances.size(); ++i)
            if (balances.get(balances.keyAt(i))[0] < 0) return false;
        return true;
    }

    // Subtracts the element's cost from cash and every card balance.
    public void deductCosts(AiContext c, Element e) {
        World w = c.getWorld();
        // The cash card's cost is charged to cash directly. If the world's matter list also holds
        // the cash card, it would be charged a second time through setAmount.
        setCash(getCash() - e.getStyle().getOffenseCost(w.getCashCard()));
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            setAmount(card, getAmount(card) - e.getStyle().getOffenseCost(card));
        }
    }

    // Subtracts the element's fee from cash and every card balance.
    public void deductFees(AiContext c, Element e) {
        World w = c.getWorld();
        setCash(getCash() - e.getStyle().getRestoreCost(w.getCashCard()));
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            setAmount(card, getAmount(card) - e.getStyle().getRestoreCost(card));
        }
    }

    // Subtracts the element's tooltip charge from cash and every card balance.
    public void deductCharges(AiContext c, Element e) {
        World w = c.getWorld();
        setCash(getCash() - e.getTooltip().chargeOf(w.getCashCard()));
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            setAmount(card, getAmount(card) - e.getTooltip().chargeOf(card));
        }
    }

    // Returns the largest ratio of the element's income amount to the matching balance, over cash and every card.
    // A non-zero amount against a positive balance counts at least 1; against a non-positive balance it counts
    // as Integer.MAX_VALUE if positive, else 0.
    public int maxRatioA(AiContext c, Element e) {
        World w = c.getWorld();
        int cworst = e.getStyle().getDefenseCost(w.getCashCard());
        // A zero amount is left at 0 and never divided, so cards that play no part cannot raise
        // the maximum.
        if (cworst != 0) {
            if (getCash() > 0) {
                // Integer division truncates, so an amount of 5 against cash of 10 gives 0, which
                // is then raised to 1.
                cworst /= getCash();
                if (cworst == 0) cworst = 1; // a non-zero ratio never rounds down to zero
            } else if (cworst > 0) cworst = Integer.MAX_VALUE; // denom <= 0, numer > 0 -> saturate
            else cworst = 0; // denom <= 0, numer < 0 -> 0
        }
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            int worst = e.getStyle().getDefenseCost(card);
            if (worst != 0) {
                if (getAmount(card) > 0) {
                    worst /= getAmount(card);
                    if (worst == 0) worst = 1;
                } else if (worst > 0) worst = Integer.MAX_VALUE;
                else worst = 0;
            }
            // Because results are never negative, a negative amount can never beat another card,
            // and the result is at least 0.
            if (worst > cworst)
                cworst = worst;
        }
        return cworst;
    }

    // Same as maxRatioA, for the element's cost.
    public int maxRatioB(AiContext c, Element e) {
        World w = c.getWorld();
        int bworst = e.getStyle().getOffenseCost(w.getCashCard());
        if (bworst != 0) {
            if (getCash() > 0) {
                // The remaining ratios follow the same rules as maxRatioA and must stay in step
                // with it so that the checks agree.
                bworst /= getCash();
                if (bworst == 0) bworst = 1;
            } else if (bworst > 0) bworst = Integer.MAX_VALUE;
            else bworst = 0;
        }
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            int worst = e.getStyle().getOffenseCost(card);
            if (worst != 0) {
                if (getAmount(card) > 0) {
                    worst /= getAmount(card);
                    if (worst == 0) worst = 1;
                } else if (worst > 0) worst = Integer.MAX_VALUE;
                else worst = 0;
            }
            if (worst > bworst)
                bworst = worst;
        }
        return bworst;
    }

    // Same as maxRatioA, for the element's fee.
    public int maxRatioC(AiContext c, Element e) {
        World w = c.getWorld();
        int cmax = e.getStyle().getRestoreCost(w.getCashCard());
        if (cmax != 0) {
            if (getCash() > 0) {
                cmax /= getCash();
                if (cmax == 0) cmax = 1;
            } else if (cmax > 0) cmax = Integer.MAX_VALUE;
            else cmax = 0;
        }
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            int m = e.getStyle().getRestoreCost(card);
            if (m != 0) {
                if (getAmount(card) > 0) {
                    m /= getAmount(card);
                    if (m == 0) m = 1;
                } else if (m > 0) m = Integer.MAX_VALUE;
                else m = 0;
            }
            if (m > cmax)
                cmax = m;
        }
        return cmax;
    }

    // Same as maxRatioA, for the element's tooltip charge.
    public int maxRatioD(AiContext c, Element e) {
        World w = c.getWorld();
        int cworst = e.getTooltip().chargeOf(w.getCashCard());
        if (cworst != 0) {
            if (getCash() > 0) {
                cworst /= getCash();
                if (cworst == 0) cworst = 1;
            } else if (cworst > 0) cworst = Integer.MAX_VALUE;
            else cworst = 0;
        }
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            int worst = e.getTooltip().chargeOf(card);
            if (worst != 0) {
                if (getAmount(card) > 0) {
                    worst /= getAmount(card);
                    if (worst == 0) worst = 1;
                } else if (worst > 0) worst = Integer.MAX_VALUE;
                else worst = 0;
            }
            if (worst > cworst)
                cworst = worst;
        }
        return cworst;
    }

    // Copies other into this Treasury; only the cash is scaled by strengthPercent.
    public void copyScaled(Treasury other, int strengthPercent) {
        // Card balances are copied at full value while only cash is scaled. Each copied array is
        // new, so a later change to one Treasury does not reach the other.
        setCash((other.getCash() * strengthPercent) / 100);
        // The old balances map is replaced rather than cleared, so cards missing from other are
        // dropped.
        balances = new StringMap<>(other.balances.size());
        for (int i = 0; i < other.balances.size(); ++i) {
            Card card = other.balances.keyAt(i);
            int[] tmp = {other.balances.get(card)[0]};
            balances.put(card, tmp);
        }
    }

    // True if the element's style is not restoring, can restore on this world and its owner can pay the restore,
    // and maxRatioC stays below 100.
    public boolean isAcceptable(AiContext c, Element e) {
        World w = c.getWorld();
        Unit b = c.getRules();
        // The ratio test comes last, so it runs only after the cheaper style checks pass. It
        // requires the fee to be under 100 times every balance.
        return !e.getStyle().isRestoring() && e.getStyle().canRetreatFrom(w) && e.getStyle().canAffordRestore(b)
                && this.maxRatioC(c, e) < 100;
    }

    // Subtracts the element's income amount from cash and every card balance.
    public void applyIncome(AiContext c, Element e) {
        World w = c.getWorld();
        // Income is subtracted here, with the same sign as the deductions.
        setCash(getCash() - e.getStyle().getDefenseCost(w.getCashCard()));
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            setAmount(card, getAmount(card) - e.getStyle().getDefenseCost(card));
        }
    }

    public void setCash(int v) {
        cash = v;
    }

    // Sets the balance for the card; a null or unset card sets cash.
    public void setAmount(Card card, int v) {
        // A null or unset card stands for cash, so callers can pass the cash card through the same
        // path as any other card.
        if (card == null || card.isUnset()) {
            setCash(v);
            return;
        }
        // Throws if the card was never given a balance, since get returns null for a missing key.
        balances.get(card)[0] = v;
    }

    // Cash and per-card balances; each card maps to a one-element array.
    public int cash;
    public StringMap<Card, int[]> balances;

    public int getCash() {
        return cash;
    }

    public void addCash(int delta) {
        cash = getCash() + delta;
    }

    // Returns the balance for the card; a null or unset card reads cash.
    public int getAmount(Card card) {
        if (card == null || card.isUnset())
            return getCash();
        // A card with no entry in balances makes this throw on the null array.
        return balances.get(card)[0];
    }

    public void addAmount(Card card, int delta) {
        if (card == null || card.isUnset()) {
            addCash(delta);
            return;
        }
        // The card must already have a balance; this updates it in place and never creates a new
        // entry.
        balances.get(card)[0] = getAmount(card) + delta;
    }

    // Same as maxRatioA, for the data's ledger amount.
    public int maxRatioE(AiContext c, ElementData e) {
        World w = c.getWorld();
        int cmax = e.getImage().ledgerOf(w.getCashCard());
        if (cmax != 0) {
            if (getCash() > 0) {
                cmax /= getCash();
                if (cmax == 0) cmax = 1;
            } else if (cmax > 0) cmax = Integer.MAX_VALUE;
            else cmax = 0;
        }
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            int m = e.getImage().ledgerOf(card);
            if (m != 0) {
                if (getAmount(card) > 0) {
                    m /= getAmount(card);
                    if (m == 0) m = 1;
                } else if (m > 0) m = Integer.MAX_VALUE;
                else m = 0;
            }
            if (m > cmax)
                cmax = m;
        }
        return cmax;
    }

    // Subtracts the data's ledger amount from cash and every card balance.
    public void deductLedger(AiContext c, ElementData e) {
        World w = c.getWorld();
        setCash(getCash() - e.getImage().ledgerOf(w.getCashCard()));
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            setAmount(card, getAmount(card) - e.getImage().ledgerOf(card));
        }
    }

    // True if the element's style is not attacking, can attack and its owner can pay the offense, and maxRatioB
    // stays below 100.
    public boolean isCompliant(AiContext c, Element e) {
        Unit b = c.getRules();
        // The ratio test comes last and uses cost, which is the same amount that deductCosts
        // charges.
        return !e.getStyle().isAttacking() && e.getStyle().canAttack() && e.getStyle().hasOffenseResources(b)
                && this.maxRatioB(c, e) < 100;
    }

    // True if the element's style is not defending, can defend and its owner can pay the defense, and maxRatioA
    // stays below 100.
    public boolean isStable(AiContext c, Element e) {
        Unit b = c.getRules();
        return !e.getStyle().isDefending() && e.getStyle().canDefend() && e.getStyle().hasDefenseResources(b)
                && this.maxRatioA(c, e) < 100;
    }

    // Same as maxRatioA, for the estate's cost.
    public int maxRatioF(AiContext c, Estate e) {
        World w = c.getWorld();
        int cmax = e.costOf(w.getCashCard());
        if (cmax != 0) {
            if (getCash() > 0) {
                cmax /= getCash();
                if (cmax == 0) cmax = 1;
            } else if (cmax > 0) cmax = Integer.MAX_VALUE;
            else cmax = 0;
        }
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            int m = e.costOf(card);
            if (m != 0) {
                if (getAmount(card) > 0) {
                    m /= getAmount(card);
                    if (m == 0) m = 1;
                } else if (m > 0) m = Integer.MAX_VALUE;
                else m = 0;
            }
            if (m > cmax)
                cmax = m;
        }
        return cmax;
    }

    // Subtracts the estate's cost from cash and every card balance.
    public void deductP(AiContext c, Estate e) {
        World w = c.getWorld();
        setCash(getCash() - e.costOf(w.getCashCard()));
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            setAmount(card, getAmount(card) - e.costOf(card));
        }
    }

    // Subtracts the army's cost from cash and every card balance.
    public void deductH(AiContext c, Army u) {
        World w = c.getWorld();
        setCash(getCash() - u.costOf(w.getCashCard()));
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            setAmount(card, getAmount(card) - u.costOf(card));
        }
    }

    // Same as maxRatioA, for the army's cost.
    public int maxRatioG(AiContext c, Army u) {
        World w = c.getWorld();
        int cmax = u.costOf(w.getCashCard());
        if (cmax != 0) {
            if (getCash() > 0) {
                cmax /= getCash();
                if (cmax == 0) cmax = 1;
            } else if (cmax > 0) cmax = Integer.MAX_VALUE;
            else cmax = 0;
        }
        for (int i = 0; i < w.getLastMatterIndex(); ++i) {
            Card card = w.getMatterAfter(i);
            int m = u.costOf(card);
            if (m != 0) {
                if (getAmount(card) > 0) {
                    m /= getAmount(card);
                    if (m == 0) m = 1;
                } else if (m > 0) m = Integer.MAX_VALUE;
                else m = 0;
            }
            if (m > cmax)
                cmax = m;
        }
        return cmax;
    }
}
