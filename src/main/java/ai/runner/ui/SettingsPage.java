/*
 * Collects the values of 109 Holders and, once the signal completes, publishes them into static
 * slots on SoundBank. The constructor only stores a host preloader, one primary Holder and 108
 * numbered option Holders, and reads no value, so the Holders may still be empty when the object
 * is built. When handleDone runs, each Holder's value is cast to the type its slot expects: the
 * primary value to a text layout, options 1 to 19 to sounds that are wrapped first, and options 20
 * to 108 to textures, with 75 to 77 grouped into one array. The Holders must be filled before
 * completion is signalled, because handleDone reads whatever they hold at that moment.
 */
package ai.runner.ui;

import app.audio.SoundBank;
import app.audio.sound.Sound2;
import app.graphics.texture.Texture;
import app.loader2.Loader2.Holder;
import app.nav.AppContext;
import app.render.task.Signal.ThreadSafeSignal;
import font.bitmap.TextLayout;
import font.bitmap.TextLayoutRenderer;

/**
 * Extending ThreadSafeSignal supplies the handleDone callback that this class overrides; the class
 * adds no state beyond the final references set once in the constructor.
 */
public class SettingsPage extends ThreadSafeSignal {

    /**
     * Preloader reference supplied at construction; it is final and public, so it is set once and
     * any code holding this page can read it.
     */
    public final AssetPreloader host;
    /**
     * Its value must pass both a TextLayoutRenderer cast and a TextLayout cast in handleDone, so
     * the one loaded object has to be an instance of both types; a failing cast aborts handleDone
     * before any option slot is set.
     */
    public final Holder primary;
    /**
     * Options 1 to 19 must hold values castable to Sound2; a value of another type throws
     * ClassCastException at that option and leaves every later slot unset.
     */
    public final Holder option1;
    public final Holder option2;
    public final Holder option3;
    public final Holder option4;
    public final Holder option5;
    public final Holder option6;
    public final Holder option7;
    public final Holder option8;
    public final Holder option9;
    public final Holder option10;
    public final Holder option11;
    public final Holder option12;
    public final Holder option13;
    public final Holder option14;
    public final Holder option15;
    public final Holder option16;
    public final Holder option17;
    public final Holder option18;
    public final Holder option19;
    /**
     * Options 20 to 108 are each cast to Texture and handed over without wrapping, so SoundBank
     * receives the very object the Holder held.
     */
    public final Holder option20;
    public final Holder option21;
    public final Holder option22;
    public final Holder option23;
    public final Holder option24;
    public final Holder option25;
    public final Holder option26;
    public final Holder option27;
    public final Holder option28;
    public final Holder option29;
    public final Holder option30;
    public final Holder option31;
    public final Holder option32;
    public final Holder option33;
    public final Holder option34;
    public final Holder option35;
    public final Holder option36;
    public final Holder option37;
    public final Holder option38;
    public final Holder option39;
    public final Holder option40;
    public final Holder option41;
    public final Holder option42;
    public final Holder option43;
    public final Holder option44;
    public final Holder option45;
    public final Holder option46;
    public final Holder option47;
    public final Holder option48;
    public final Holder option49;
    public final Holder option50;
    public final Holder option51;
    public final Holder option52;
    public final Holder option53;
    public final Holder option54;
    public final Holder option55;
    public final Holder option56;
    public final Holder option57;
    public final Holder option58;
    public final Holder option59;
    public final Holder option60;
    public final Holder option61;
    public final Holder option62;
    public final Holder option63;
    public final Holder option64;
    public final Holder option65;
    public final Holder option66;
    public final Holder option67;
    public final Holder option68;
    public final Holder option69;
    public final Holder option70;
    public final Holder option71;
    public final Holder option72;
    public final Holder option73;
    public final Holder option74;
    /**
     * Options 75, 76 and 77 are not set one by one; handleDone packs them into a three-element
     * array in that order, so index 0 is option75 and index 2 is option77.
     */
    public final Holder option75;
    public final Holder option76;
    public final Holder option77;
    public final Holder option78;
    public final Holder option79;
    public final Holder option80;
    public final Holder option81;
    public final Holder option82;
    public final Holder option83;
    public final Holder option84;
    public final Holder option85;
    public final Holder option86;
    public final Holder option87;
    public final Holder option88;
    public final Holder option89;
    public final Holder option90;
    public final Holder option91;
    public final Holder option92;
    public final Holder option93;
    public final Holder option94;
    public final Holder option95;
    public final Holder option96;
    public final Holder option97;
    public final Holder option98;
    public final Holder option99;
    public final Holder option100;
    public final Holder option101;
    public final Holder option102;
    public final Holder option103;
    public final Holder option104;
    public final Holder option105;
    public final Holder option106;
    public final Holder option107;
    /**
     * option108 is the last Holder; together with host and primary the constructor takes 110
     * parameters.
     */
    public final Holder option108;

    /**
     * Arguments map by position onto the fields of the same name: the first Holder becomes primary
     * and the next 108 become option1 to option108, so shifting one argument shifts every later
     * slot and the casts in handleDone then meet the wrong types. Example: passing a texture
     * Holder in the option19 position makes the Sound2 cast for option19 fail.
     */
    public SettingsPage(AssetPreloader host, Holder primary, Holder option1, Holder option2, Holder option3, Holder option4,
                        Holder option5, Holder option6, Holder option7, Holder option8, Holder option9, Holder option10,
                        Holder option11, Holder option12, Holder option13, Holder option14, Holder option15,
                        Holder option16, Holder option17, Holder option18, Holder option19, Holder option20,
                        Holder option21, Holder option22, Holder option23, Holder option24, Holder option25,
                        Holder option26, Holder option27, Holder option28, Holder option29, Holder option30,
                        Holder option31, Holder option32, Holder option33, Holder option34, Holder option35,
                        Holder option36, Holder option37, Holder option38, Holder option39, Holder option40,
                        Holder option41, Holder option42, Holder option43, Holder option44, Holder option45,
                        Holder option46, Holder option47, Holder option48, Holder option49, Holder option50,
                        Holder option51, Holder option52, Holder option53, Holder option54, Holder option55,
                        Holder option56, Holder option57, Holder option58, Holder option59, Holder option60,
                        Holder option61, Holder option62, Holder option63, Holder option64, Holder option65,
                        Holder option66, Holder option67, Holder option68, Holder option69, Holder option70,
                        Holder option71, Holder option72, Holder option73, Holder option74, Holder option75,
                        Holder option76, Holder option77, Holder option78, Holder option79, Holder option80,
                        Holder option81, Holder option82, Holder option83, Holder option84, Holder option85,
                        Holder option86, Holder option87, Holder option88, Holder option89, Holder option90,
                        Holder option91, Holder option92, Holder option93, Holder option94, Holder option95,
                        Holder option96, Holder option97, Holder option98, Holder option99, Holder option100,
                        Holder option101, Holder option102, Holder option103, Holder option104,
                        Holder option105, Holder option106, Holder option107, Holder option108) {
        // Runs the ThreadSafeSignal no-argument constructor before any field is set; none of the
        // fields is read during construction.
        super();
        // Each assignment copies a reference only; the Holders stay shared with the caller, so
        // values filled into them later are the ones handleDone sees.
        this.host = host;
        this.primary = primary;
        // No Holder is checked for null here, so a null Holder is only noticed when handleDone
        // reads its value field, which throws NullPointerException at that slot.
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.option5 = option5;
        this.option6 = option6;
        this.option7 = option7;
        this.option8 = option8;
        this.option9 = option9;
        this.option10 = option10;
        this.option11 = option11;
        this.option12 = option12;
        this.option13 = option13;
        this.option14 = option14;
        this.option15 = option15;
        this.option16 = option16;
        this.option17 = option17;
        this.option18 = option18;
        this.option19 = option19;
        this.option20 = option20;
        this.option21 = option21;
        this.option22 = option22;
        this.option23 = option23;
        this.option24 = option24;
        this.option25 = option25;
        this.option26 = option26;
        this.option27 = option27;
        this.option28 = option28;
        this.option29 = option29;
        this.option30 = option30;
        this.option31 = option31;
        this.option32 = option32;
        this.option33 = option33;
        this.option34 = option34;
        this.option35 = option35;
        this.option36 = option36;
        this.option37 = option37;
        this.option38 = option38;
        this.option39 = option39;
        this.option40 = option40;
        this.option41 = option41;
        this.option42 = option42;
        this.option43 = option43;
        this.option44 = option44;
        this.option45 = option45;
        this.option46 = option46;
        this.option47 = option47;
        this.option48 = option48;
        this.option49 = option49;
        this.option50 = option50;
        this.option51 = option51;
        this.option52 = option52;
        this.option53 = option53;
        this.option54 = option54;
        this.option55 = option55;
        this.option56 = option56;
        this.option57 = option57;
        this.option58 = option58;
        this.option59 = option59;
        this.option60 = option60;
        this.option61 = option61;
        this.option62 = option62;
        this.option63 = option63;
        this.option64 = option64;
        this.option65 = option65;
        this.option66 = option66;
        this.option67 = option67;
        this.option68 = option68;
        this.option69 = option69;
        this.option70 = option70;
        this.option71 = option71;
        this.option72 = option72;
        this.option73 = option73;
        this.option74 = option74;
        this.option75 = option75;
        this.option76 = option76;
        this.option77 = option77;
        this.option78 = option78;
        this.option79 = option79;
        this.option80 = option80;
        this.option81 = option81;
        this.option82 = option82;
        this.option83 = option83;
        this.option84 = option84;
        this.option85 = option85;
        this.option86 = option86;
        this.option87 = option87;
        this.option88 = option88;
        this.option89 = option89;
        this.option90 = option90;
        this.option91 = option91;
        this.option92 = option92;
        this.option93 = option93;
        this.option94 = option94;
        this.option95 = option95;
        this.option96 = option96;
        this.option97 = option97;
        this.option98 = option98;
        this.option99 = option99;
        this.option100 = option100;
        this.option101 = option101;
        this.option102 = option102;
        this.option103 = option103;
        this.option104 = option104;
        this.option105 = option105;
        this.option106 = option106;
        this.option107 = option107;
        this.option108 = option108;
    }

    /**
     * This runs when the signal completes and copies every loaded value into the static SoundBank
     * setters. It assumes each Holder's value is already filled and has the type it is cast to. A
     * null value passes the casts, but the font step on primary would throw a
     * NullPointerException.
     */
    @Override
    public void handleDone() {
        // Hands every loaded value over to the SoundBank.
        ((TextLayoutRenderer)  primary.value).getFont().makeDigitsMonospace();
        // Runs after the font step on the line above, so the stored layout object already has its
        // digit change applied; if the TextLayout cast fails here, that font change has still
        // happened and no option slot is set.
        SoundBank.setTextLayout(( TextLayout)  primary.value);
        // Options 1 to 19 must each hold a Sound2. Each one is passed through the AppContext
        // resolver, and the SoundBank receives what the resolver returns, not the raw loaded
        // value. The singleton and its resolver are looked up again for every option. The result
        // would stay the same if they were fetched once, provided getInstance and getFxVolume
        // return the same objects throughout the method.
        SoundBank.setOption1( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option1.value));
        // Each line evaluates its argument fully before the setter runs: the cast, then wrapSound,
        // then setOption2; an exception in any of these leaves setOption2 and all later setters
        // uncalled, while options already set keep their new values.
        SoundBank.setOption2( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option2.value));
        SoundBank.setOption3( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option3.value));
        SoundBank.setOption4( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option4.value));
        SoundBank.setOption5( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option5.value));
        SoundBank.setOption6( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option6.value));
        SoundBank.setOption7( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option7.value));
        SoundBank.setOption8( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option8.value));
        SoundBank.setOption9( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option9.value));
        SoundBank.setOption10( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option10.value));
        SoundBank.setOption11( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option11.value));
        SoundBank.setOption12( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option12.value));
        SoundBank.setOption13( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option13.value));
        SoundBank.setOption14( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option14.value));
        SoundBank.setOption15( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option15.value));
        SoundBank.setOption16( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option16.value));
        SoundBank.setOption17( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option17.value));
        SoundBank.setOption18( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option18.value));
        // Option19 is the last wrapped sound; from the next line on, values go to SoundBank
        // unchanged apart from the cast.
        SoundBank.setOption19( AppContext.getInstance().getFxVolume().wrapSound(( Sound2) option19.value));
        // Options 20 to 74 each go to their own setter in ascending order, so a failure at option
        // N leaves options 20 to N-1 set and the rest unchanged. Example: a non-Texture value in
        // option40 stores options 20 through 39 and then throws ClassCastException.
        SoundBank.setOption20(( Texture) option20.value);
        SoundBank.setOption21(( Texture) option21.value);
        SoundBank.setOption22(( Texture) option22.value);
        SoundBank.setOption23(( Texture) option23.value);
        SoundBank.setOption24(( Texture) option24.value);
        SoundBank.setOption25(( Texture) option25.value);
        SoundBank.setOption26(( Texture) option26.value);
        SoundBank.setOption27(( Texture) option27.value);
        SoundBank.setOption28(( Texture) option28.value);
        SoundBank.setOption29(( Texture) option29.value);
        SoundBank.setOption30(( Texture) option30.value);
        SoundBank.setOption31(( Texture) option31.value);
        SoundBank.setOption32(( Texture) option32.value);
        SoundBank.setOption33(( Texture) option33.value);
        SoundBank.setOption34(( Texture) option34.value);
        SoundBank.setOption35(( Texture) option35.value);
        SoundBank.setOption36(( Texture) option36.value);
        SoundBank.setOption37(( Texture) option37.value);
        SoundBank.setOption38(( Texture) option38.value);
        SoundBank.setOption39(( Texture) option39.value);
        SoundBank.setOption40(( Texture) option40.value);
        SoundBank.setOption41(( Texture) option41.value);
        SoundBank.setOption42(( Texture) option42.value);
        SoundBank.setOption43(( Texture) option43.value);
        SoundBank.setOption44(( Texture) option44.value);
        SoundBank.setOption45(( Texture) option45.value);
        SoundBank.setOption46(( Texture) option46.value);
        SoundBank.setOption47(( Texture) option47.value);
        SoundBank.setOption48(( Texture) option48.value);
        SoundBank.setOption49(( Texture) option49.value);
        SoundBank.setOption50(( Texture) option50.value);
        SoundBank.setOption51(( Texture) option51.value);
        SoundBank.setOption52(( Texture) option52.value);
        SoundBank.setOption53(( Texture) option53.value);
        SoundBank.setOption54(( Texture) option54.value);
        SoundBank.setOption55(( Texture) option55.value);
        SoundBank.setOption56(( Texture) option56.value);
        SoundBank.setOption57(( Texture) option57.value);
        SoundBank.setOption58(( Texture) option58.value);
        SoundBank.setOption59(( Texture) option59.value);
        SoundBank.setOption60(( Texture) option60.value);
        SoundBank.setOption61(( Texture) option61.value);
        SoundBank.setOption62(( Texture) option62.value);
        SoundBank.setOption63(( Texture) option63.value);
        SoundBank.setOption64(( Texture) option64.value);
        SoundBank.setOption65(( Texture) option65.value);
        SoundBank.setOption66(( Texture) option66.value);
        SoundBank.setOption67(( Texture) option67.value);
        SoundBank.setOption68(( Texture) option68.value);
        SoundBank.setOption69(( Texture) option69.value);
        SoundBank.setOption70(( Texture) option70.value);
        SoundBank.setOption71(( Texture) option71.value);
        SoundBank.setOption72(( Texture) option72.value);
        SoundBank.setOption73(( Texture) option73.value);
        SoundBank.setOption74(( Texture) option74.value);
        // All three casts run while building the array, before setOptions75To77 is called, so a
        // bad value in option77 also keeps options 75 and 76 from being stored, unlike the
        // single-slot setters around it.
        SoundBank.setOptions75To77(new Texture[]{( Texture) option75.value,( Texture) option76.value,( Texture) option77.value});
        // Single-slot setters resume at option78 and continue up to option108 with the same
        // cast-and-store pattern as options 20 to 74.
        SoundBank.setOption78(( Texture) option78.value);
        SoundBank.setOption79(( Texture) option79.value);
        SoundBank.setOption80(( Texture) option80.value);
        SoundBank.setOption81(( Texture) option81.value);
        SoundBank.setOption82(( Texture) option82.value);
        SoundBank.setOption83(( Texture) option83.value);
        SoundBank.setOption84(( Texture) option84.value);
        SoundBank.setOption85(( Texture) option85.value);
        SoundBank.setOption86(( Texture) option86.value);
        SoundBank.setOption87(( Texture) option87.value);
        SoundBank.setOption88(( Texture) option88.value);
        SoundBank.setOption89(( Texture) option89.value);
        SoundBank.setOption90(( Texture) option90.value);
        SoundBank.setOption91(( Texture) option91.value);
        SoundBank.setOption92(( Texture) option92.value);
        SoundBank.setOption93(( Texture) option93.value);
        SoundBank.setOption94(( Texture) option94.value);
        SoundBank.setOption95(( Texture) option95.value);
        SoundBank.setOption96(( Texture) option96.value);
        SoundBank.setOption97(( Texture) option97.value);
        SoundBank.setOption98(( Texture) option98.value);
        SoundBank.setOption99(( Texture) option99.value);
        SoundBank.setOption100(( Texture) option100.value);
        SoundBank.setOption101(( Texture) option101.value);
        SoundBank.setOption102(( Texture) option102.value);
        SoundBank.setOption103(( Texture) option103.value);
        SoundBank.setOption104(( Texture) option104.value);
        SoundBank.setOption105(( Texture) option105.value);
        SoundBank.setOption106(( Texture) option106.value);
        SoundBank.setOption107(( Texture) option107.value);
        // Last setter; handleDone returns nothing, so its effect is the SoundBank state it has
        // written, with option108 stored last.
        SoundBank.setOption108(( Texture) option108.value);
    }
}
