/*
 * A fixed set of animals, each pairing a lowercase code with a label string that carries an [i18n]
 * key prefix. Display text is never the raw label. toString calls localize with
 * AppLocale.getDefault(), and localize passes a given locale and the label to
 * PhoneNumberFacade.formatFor. The shown text therefore follows whichever locale is supplied, or
 * is the default, at the moment of the call.
 */
package app.person.attributes;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public enum Animal {
    ANT("ant", "AnimalAnt[i18n]: Ant"),
    APE("ape", "AnimalApe[i18n]: Ape"),
    BEAR("bear", "AnimalBear[i18n]: Bear"),
    BEAVER("beaver", "AnimalBeaver[i18n]: Beaver"),
    BIRD("bird", "AnimalBird[i18n]: Bird"),
    BULL("bull", "AnimalBull[i18n]: Bull"),
    CAMEL("camel", "AnimalCamel[i18n]: Camel"),
    CAT("cat", "AnimalCat[i18n]: Cat"),
    CHICKEN("chicken", "AnimalChicken[i18n]: Chicken"),
    COW("cow", "AnimalCow[i18n]: Cow"),
    CROCODILE("crocodile", "AnimalCrocodile[i18n]: Crocodile"),
    DOG("dog", "AnimalDog[i18n]: Dog"),
    DOLPHIN("dolphin", "AnimalDolphin[i18n]: Dolphin"),
    DRAGON("dragon", "AnimalDragon[i18n]: Dragon"),
    DUCK("duck", "AnimalDuck[i18n]: Duck"),
    EAGLE("eagle", "AnimalEagle[i18n]: Eagle"),
    ELEPHANT("elephant", "AnimalElephant[i18n]: Elephant"),
    FALCON("falcon", "AnimalFalcon[i18n]: Falcon"),
    FISH("fish", "AnimalFish[i18n]: Fish"),
    FLY("fly", "AnimalFly[i18n]: Fly"),
    FOX("fox", "AnimalFox[i18n]: Fox"),
    FROG("frog", "AnimalFrog[i18n]: Frog"),
    GOAT("goat", "AnimalGoat[i18n]: Goat"),
    HAMSTER("hamster", "AnimalHamster[i18n]: Hamster"),
    HIPPO("hippo", "AnimalHippo[i18n]: Hippo"),
    HORSE("horse", "AnimalHorse[i18n]: Horse"),
    JAGUAR("jaguar", "AnimalJaguar[i18n]: Jaguar"),
    LIZARD("lizard", "AnimalLizard[i18n]: Lizard"),
    MONKEY("monkey", "AnimalMonkey[i18n]: Monkey"),
    MOUSE("mouse", "AnimalMouse[i18n]: Mouse"),
    PANDA("panda", "AnimalPanda[i18n]: Panda"),
    PARROT("parrot", "AnimalParrot[i18n]: Parrot"),
    PENGUIN("penguin", "AnimalPenguin[i18n]: Penguin"),
    PIG("pig", "AnimalPig[i18n]: Pig"),
    PONY("pony", "AnimalPony[i18n]: Pony"),
    RABBIT("rabbit", "AnimalRabbit[i18n]: Rabbit"),
    RACOON("racoon", "AnimalRacoon[i18n]: Racoon"),
    RAT("rat", "AnimalRat[i18n]: Rat"),
    RAVEN("raven", "AnimalRaven[i18n]: Raven"),
    SHARK("shark", "AnimalShark[i18n]: Shark"),
    SHEEP("sheep", "AnimalSheep[i18n]: Sheep"),
    SNAKE("snake", "AnimalSnake[i18n]: Snake"),
    SPIDER("spider", "AnimalSpider[i18n]: Spider"),
    SQUIRREL("squirrel", "AnimalSquirrel[i18n]: Squirrel"),
    TIGER("tiger", "AnimalTiger[i18n]: Tiger"),
    TURTLE("turtle", "AnimalTurtle[i18n]: Turtle"),
    WHALE("whale", "AnimalWhale[i18n]: Whale"),
    WOLF("wolf", "AnimalWolf[i18n]: Wolf"),
    ZEBRA("zebra", "AnimalZebra[i18n]: Zebra");

    /**
     * Built once from values(). getAll returns this same array on every call, not a copy, so an
     * element one caller writes into it is seen by every other caller.
     */
    public static final Animal[] ALL = Animal.values();
    /**
     * For every constant this is the constant name in lowercase; for example, RACOON has the code
     * "racoon".
     */
    public final String code;
    public final String label;

    private Animal(final String animalCode, final String animalLabel) {
        this.code = animalCode;
        this.label = animalLabel;
    }

    public static Animal[] getAll() { return ALL; }

    /**
     * Returns the raw label with its prefix, e.g. "AnimalCat[i18n]: Cat". Use localize or toString
     * to get display text.
     */
    public final String getLabel() { return this.label; }

    @Override
    public String toString() {
        // Reads the default locale each time it is called, so the same constant can print
        // differently when a different default is in effect.
        return this.localize(AppLocale.getDefault());
    }

    public String localize(final AppLocale locale) {
        // The result is whatever PhoneNumberFacade.formatFor returns for this locale and label.
        // Nothing is cached, so each call asks again.
        return PhoneNumberFacade.formatFor(locale, this.label);
    }
}
