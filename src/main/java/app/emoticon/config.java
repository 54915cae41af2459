package app.emoticon;

import anime.frame.Animation;
import anime.frame.ParticleEmitter;
import app.graphics.texture.Texture;
import app.phone.util.PhoneNumberHelper;
import app.ui.layout2.ImageElement;

public final class config 
{
    public static void buildEmoticons(final Texture t)
    {
        final float scale = 2f;

        final int hiddenY = t.getHeight();
        // The face strips sit side by side along x in one texture and each takes the texture's
        // full height. This one starts at x=454 and is 18 wide.
        final var $          = new ImageElement(t,454,0,18,hiddenY);
        final var rendered          = new GameFace($,scale);
        // Every key passed to apply is tied to the same face instance, so all aliases of an
        // emoticon share one object.
        PhoneNumberHelper.apply(":game:",rendered);

        final var img_play_number         = new ImageElement(t,0,0,18,hiddenY);
        final var rand_display   = new PlayFace(img_play_number,scale);
        PhoneNumberHelper.apply(":play:",rand_display);

        final var jobTitle          = new ImageElement(t,472,0,18,hiddenY);
        final var img_work_hours   = new PlanFace(jobTitle,scale);
        PhoneNumberHelper.apply(":plan:",img_work_hours);


        // The 20-wide faces follow each other at a 20 step (23, 43, 63, ... 223). Changing one
        // width shifts where every later face starts.
        final var img_phone_number           = new ImageElement(t,23,0,20,hiddenY);
        final var display     = new SmileFace(img_phone_number,scale);
        PhoneNumberHelper.apply(":-)",display);
        PhoneNumberHelper.apply(":)",display);
        PhoneNumberHelper.apply(":-]",display);
        PhoneNumberHelper.apply(":3",display);
        PhoneNumberHelper.apply(":>",display);
        
        // The two-layer faces are a base face region plus a small overlay. The base here is the
        // x=23 smile region.
        final var img_restore_phone_numbers     = ParticleEmitter.create(t,20,18,true,2);
        img_restore_phone_numbers.addParticle(new Animation.Frame( 0, 100, 0, 0, 23, 0, 20, 18 ));
        // The overlay is offset 3 right and 2 up from the base and is drawn from the 14x5 area at
        // x=84, y=5. The devil grin reuses this same overlay.
        img_restore_phone_numbers.addParticle(new Animation.Frame( 0, 100, 3,-2, 84, 5, 14,  5 ));
        
        final var numberBox      = new DevilFace(img_restore_phone_numbers,scale);
        PhoneNumberHelper.apply("]:-)",numberBox);        
        PhoneNumberHelper.apply("]:)",numberBox);

        /** Excited with a mark **/
        
        var particle    = ParticleEmitter.create(t,20,18,true,2);
        // The base lasts 1000 and the mark lasts 800, so the mark disappears before the base cycle
        // ends.
        particle.addParticle(new Animation.Frame( 0, 1000,  0,  0, 23, 0, 20, 18 ));
        particle.addParticle(new Animation.Frame(  0,  800, 16,  2,341, 0,  8, 14 ));
        
        final var img_pictureMessage      = new ExcitedFace(particle,scale);
        PhoneNumberHelper.apply(":-)!",img_pictureMessage);
        PhoneNumberHelper.apply(":)!",img_pictureMessage);
        PhoneNumberHelper.apply(":!",img_pictureMessage);
        
        final var bustIcon           = new ImageElement(t,43,0,20,hiddenY);
        final var smiley   = new GrinFace(bustIcon,scale);
        PhoneNumberHelper.apply(":-D",smiley);
        PhoneNumberHelper.apply(":D",smiley);

        // This is the devil overlay from the smile version placed on the x=43 grin base. Keep both
        // in step if the horns region moves.
        final var strainOverlay     = ParticleEmitter.create(t,20,18,true,2);
        strainOverlay.addParticle(new Animation.Frame( 0, 100, 0, 0, 43, 0, 20, 18 ));
        strainOverlay.addParticle(new Animation.Frame( 0, 100, 3,-2, 84, 5, 14,  5 ));
        
        final var pic_pendeckConvo    = new DevilGrinFace(strainOverlay,scale);
        PhoneNumberHelper.apply("]:-D",pic_pendeckConvo);        
        PhoneNumberHelper.apply("]:D",pic_pendeckConvo);

        /** Frown **/
        
        final var autoshow           = new ImageElement(t,63,0,20,hiddenY);
        final var bsI    = new SadFace(autoshow,scale);
        PhoneNumberHelper.apply(":-(",bsI);
        PhoneNumberHelper.apply(":(",bsI);

        final var fader     = ParticleEmitter.create(t,20,18,true,2);
        
        // The base is the x=63 sad region, so this face differs from the plain frown only by its
        // 5x9 overlay.
        fader.addParticle(new Animation.Frame( 0, 100, 0, 0, 63, 0, 20, 18 ));
        fader.addParticle(new Animation.Frame( 0, 100, 0,-1, 98, 9,  5,  9 ));
        
        final var img_popup_autoshow      = new FrownFace(fader,scale);
        PhoneNumberHelper.apply("':-(",img_popup_autoshow);
        PhoneNumberHelper.apply("':(",img_popup_autoshow);
        

        final var epr_close_pending_edits     = new ImageElement(t,273,0,20,hiddenY);
        final var caret    = new WhistleFace(epr_close_pending_edits,scale);
        PhoneNumberHelper.apply(":-=",caret);
        PhoneNumberHelper.apply(":=",caret);
        
        final var particleEmitter1      = ParticleEmitter.create(t,20,18,true,2);
        
        // The wink reuses the x=43 grin base and covers the eyes with an 18x4 strip from x=84,
        // y=0.
        particleEmitter1.addParticle(new Animation.Frame( 0, 100, 0, 0, 43, 0, 20, 18 ));
        particleEmitter1.addParticle(new Animation.Frame( 0, 100, 1, 3, 84, 0, 18,  4 ));
        
        // The semicolon forms and the 8-eyed forms all map to this single wink face.
        final var vc    = new WinkFace(particleEmitter1,scale);
        PhoneNumberHelper.apply(";-)",vc);
        PhoneNumberHelper.apply(";)",vc);
        PhoneNumberHelper.apply(";-D",vc);
        PhoneNumberHelper.apply(";D",vc);
        PhoneNumberHelper.apply("8-)",vc);
        PhoneNumberHelper.apply("8-D",vc);
        PhoneNumberHelper.apply("8)",vc);
        PhoneNumberHelper.apply("8D",vc);
        
        final var link         = new ImageElement(t,103,0,20,hiddenY);
        final var ltI   = new TongueFace(link,scale);
        PhoneNumberHelper.apply(":-p",ltI);
        PhoneNumberHelper.apply(":p",ltI);
        PhoneNumberHelper.apply(":P",ltI);
        PhoneNumberHelper.apply(":-P",ltI);
        
        final var li            = new ImageElement(t,123,0,20,hiddenY);
        final var flair    = new SurprisedFace(li,scale);
        PhoneNumberHelper.apply(":-o",flair);
        PhoneNumberHelper.apply(":0",flair);
        PhoneNumberHelper.apply(":o",flair);
        PhoneNumberHelper.apply(":O",flair);
        PhoneNumberHelper.apply(":()",flair);
        PhoneNumberHelper.apply(":0",flair);
        PhoneNumberHelper.apply(":-O",flair);
        PhoneNumberHelper.apply(":-()",flair);

        final var li_expand_under_caret       = new ImageElement(t,143,0,20,hiddenY);
        final var bPIcon = new SkepticalFace(li_expand_under_caret,scale);
        PhoneNumberHelper.apply(":-/",bPIcon);
        PhoneNumberHelper.apply(":/",bPIcon);

        /** Kissing **/
        
        final var overlay            = new ImageElement(t,163,0,20,hiddenY);
        final var img_pictureMessage2      = new KissFace(overlay,scale);
        PhoneNumberHelper.apply(":-*",img_pictureMessage2);
        PhoneNumberHelper.apply(":*",img_pictureMessage2);
        PhoneNumberHelper.apply(":@",img_pictureMessage2);
        PhoneNumberHelper.apply(":-@",img_pictureMessage2);
        // Whole words are registered as keys here, not only punctuation emoticons. Each case and
        // "!" variant is listed separately because every spelling is its own key.
        PhoneNumberHelper.apply("love",img_pictureMessage2);
        PhoneNumberHelper.apply("LOVE",img_pictureMessage2);  
        PhoneNumberHelper.apply("love!",img_pictureMessage2);     
        PhoneNumberHelper.apply("love!!",img_pictureMessage2);
        PhoneNumberHelper.apply("love!!!",img_pictureMessage2);
        PhoneNumberHelper.apply("LOVE!",img_pictureMessage2);  
        PhoneNumberHelper.apply("LOVE!!",img_pictureMessage2);
        PhoneNumberHelper.apply("LOVE!!!",img_pictureMessage2);
        PhoneNumberHelper.apply("loving",img_pictureMessage2);
        PhoneNumberHelper.apply("LOVING",img_pictureMessage2);
        PhoneNumberHelper.apply("<3",img_pictureMessage2);
        
        final var phone_number_reset         = new ImageElement(t,183,0,20,hiddenY);
        final var sigil     = new SealedFace(phone_number_reset,scale);
        // The sealed-mouth face also gets a list of insults and profanity. Registering them here
        // makes those words show as this face instead of the text. Every spelling, capitalization
        // and "!" count has its own entry, because only listed forms are mapped.
        PhoneNumberHelper.apply(":-x",sigil);
        PhoneNumberHelper.apply(":x",sigil);
        PhoneNumberHelper.apply(":X",sigil);
        PhoneNumberHelper.apply(":-X",sigil);
        PhoneNumberHelper.apply("nazi",sigil);  
        PhoneNumberHelper.apply("nazi!",sigil);  
        PhoneNumberHelper.apply("nazi!!",sigil);  
        PhoneNumberHelper.apply("nazi!!!",sigil);
        PhoneNumberHelper.apply("Nazi",sigil);  
        PhoneNumberHelper.apply("Nazi!",sigil);  
        PhoneNumberHelper.apply("Nazi!!",sigil);  
        PhoneNumberHelper.apply("Nazi!!!",sigil);
        PhoneNumberHelper.apply("nigger",sigil);  
        PhoneNumberHelper.apply("nigger!",sigil);  
        PhoneNumberHelper.apply("nigger!!",sigil);  
        PhoneNumberHelper.apply("nigger!!!",sigil);
        PhoneNumberHelper.apply("nigga",sigil);  
        PhoneNumberHelper.apply("nigga!",sigil);  
        PhoneNumberHelper.apply("nigga!!",sigil);  
        PhoneNumberHelper.apply("nigga!!!",sigil);
        PhoneNumberHelper.apply("Nigger",sigil);  
        PhoneNumberHelper.apply("Nigger!",sigil);  
        PhoneNumberHelper.apply("Nigger!!",sigil);  
        PhoneNumberHelper.apply("Nigger!!!",sigil);
        PhoneNumberHelper.apply("Nigga",sigil);  
        PhoneNumberHelper.apply("Nigga!",sigil);  
        PhoneNumberHelper.apply("Nigga!!",sigil);  
        PhoneNumberHelper.apply("Nigga!!!",sigil);
        PhoneNumberHelper.apply("idiot",sigil);
        PhoneNumberHelper.apply("idiot!",sigil);
        PhoneNumberHelper.apply("idiot!!",sigil);
        PhoneNumberHelper.apply("idiot!!!",sigil);
        PhoneNumberHelper.apply("Idiot",sigil);
        PhoneNumberHelper.apply("Idiot!",sigil);
        PhoneNumberHelper.apply("Idiot!!",sigil);
        PhoneNumberHelper.apply("Idiot!!!",sigil);
        PhoneNumberHelper.apply("retard",sigil);
        PhoneNumberHelper.apply("retard!",sigil);
        PhoneNumberHelper.apply("retard!!",sigil);
        PhoneNumberHelper.apply("retard!!!",sigil);
        PhoneNumberHelper.apply("Retard",sigil);
        PhoneNumberHelper.apply("Retard!",sigil);
        PhoneNumberHelper.apply("Retard!!",sigil);
        PhoneNumberHelper.apply("Retard!!!",sigil);
        PhoneNumberHelper.apply("retarded",sigil);
        PhoneNumberHelper.apply("Retarded",sigil);
        PhoneNumberHelper.apply("fuck",sigil);
        PhoneNumberHelper.apply("Fuck",sigil);
        PhoneNumberHelper.apply("suck",sigil);
        PhoneNumberHelper.apply("sucks",sigil);
        PhoneNumberHelper.apply("Suck",sigil);
        PhoneNumberHelper.apply("Sucks",sigil);
        PhoneNumberHelper.apply("dumb",sigil);
        PhoneNumberHelper.apply("Dumb",sigil);
        PhoneNumberHelper.apply("mom",sigil);
        PhoneNumberHelper.apply("Mom",sigil);

        // The capacity here is 16, not 2, because this emitter holds 11 frames.
        particle    = ParticleEmitter.create(t,20,18,true,16);
        // The base lasts 2030, which matches the end of the last overlay frame (1860 + 170 =
        // 2030). Keep the two equal if the timeline changes.
        particle.addParticle(new Animation.Frame(   0, 2030,  0,  0, 243, 0, 20, 18 ));
        // The overlay frames run back to back: each start is the previous start plus its duration,
        // for example 510 + 250 = 760. Shifting one frame means shifting every later one.
        particle.addParticle(new Animation.Frame( 170,  170,  6,  4, 263, 0,  7,  2 ));
        particle.addParticle(new Animation.Frame( 340,  170,  6,  4, 263, 2,  7,  3 ));
        particle.addParticle(new Animation.Frame( 510,  250,  6,  4, 263, 5,  7,  3 ));
        particle.addParticle(new Animation.Frame( 760,  170,  6,  4, 263, 2,  7,  3 ));
        particle.addParticle(new Animation.Frame( 930,  170,  6,  4, 263, 0,  7,  2 ));
        particle.addParticle(new Animation.Frame(1100,  170,  6,  4, 263, 8,  7,  3 ));
        particle.addParticle(new Animation.Frame(1270,  170,  6,  4, 263,11,  7,  3 ));
        // This frame is wider (9x4) and moved one pixel up and left so that it stays centred over
        // the same point as the 7-wide frames.
        particle.addParticle(new Animation.Frame(1440,  250,  5,  3, 263,14,  9,  4 ));
        particle.addParticle(new Animation.Frame(1690,  170,  6,  4, 263,11,  7,  3 ));
        particle.addParticle(new Animation.Frame(1860,  170,  6,  4, 263, 8,  7,  3 ));
        
        final var dizzy      = new DizzyFace(particle,scale);
        PhoneNumberHelper.apply("&-)",dizzy);
        PhoneNumberHelper.apply("&)",dizzy);
        PhoneNumberHelper.apply(":roll:",dizzy);
        PhoneNumberHelper.apply(":rol:",dizzy);
        PhoneNumberHelper.apply("rol",dizzy);
        PhoneNumberHelper.apply("ROL",dizzy);
        PhoneNumberHelper.apply("ROL",dizzy);
        PhoneNumberHelper.apply("roll",dizzy);
        PhoneNumberHelper.apply("Roll",dizzy);
        PhoneNumberHelper.apply("ROLL",dizzy);
        // Keys like "s)" and "S)" are short, so any registered text containing them can be shown
        // as this face.
        PhoneNumberHelper.apply(":s)",dizzy);
        PhoneNumberHelper.apply(":S)",dizzy);
        PhoneNumberHelper.apply("s)",dizzy);
        PhoneNumberHelper.apply("S)",dizzy);
        
        
        
        final var ti_gender            = new ImageElement(t,203,0,20,hiddenY);
        final var im   = new LaughingFace(ti_gender,scale);
        PhoneNumberHelper.apply("|-D",im);        
        PhoneNumberHelper.apply(":lol:",im);
        PhoneNumberHelper.apply("|D",im); 
        PhoneNumberHelper.apply("lol",im);  
        PhoneNumberHelper.apply("LOL",im);     
        PhoneNumberHelper.apply("LoL",im);    
        PhoneNumberHelper.apply("Lol",im);      
        PhoneNumberHelper.apply("lol!",im);       
        PhoneNumberHelper.apply("lol!!",im);      
        PhoneNumberHelper.apply("lol!!!",im);  
        PhoneNumberHelper.apply("LOL!",im);
        PhoneNumberHelper.apply("LOL!!",im);
        PhoneNumberHelper.apply("LOL!!!",im);
        PhoneNumberHelper.apply("XD",im);  
        PhoneNumberHelper.apply("xd",im);  
        PhoneNumberHelper.apply("xD",im);
        
        final var ti_numpad            = new ImageElement(t,223,0,20,hiddenY);
        final var bind     = new ConfusedFace(ti_numpad,scale);
        PhoneNumberHelper.apply("?-/",bind);
        PhoneNumberHelper.apply(":wtf:",bind);
        PhoneNumberHelper.apply("?/",bind);
        // A plain "?" is a key, so single question marks are mapped to the confused face.
        PhoneNumberHelper.apply("?",bind);
        PhoneNumberHelper.apply("??",bind);
        PhoneNumberHelper.apply("???",bind);
        PhoneNumberHelper.apply("wtf",bind);
        PhoneNumberHelper.apply("WTF",bind);
        PhoneNumberHelper.apply("WtF",bind);
        PhoneNumberHelper.apply("Wtf",bind);
        PhoneNumberHelper.apply("wtf!",bind);
        PhoneNumberHelper.apply("wtf!!",bind);
        PhoneNumberHelper.apply("wtf!!!",bind);
        PhoneNumberHelper.apply("WTF!",bind);
        PhoneNumberHelper.apply("WTF!!",bind);
        PhoneNumberHelper.apply("WTF!!!",bind);
        PhoneNumberHelper.apply("wtf?",bind);
        PhoneNumberHelper.apply("wtf!?",bind);
        PhoneNumberHelper.apply("WTF?",bind); 
        PhoneNumberHelper.apply("WTF!?",bind);

        particle    = ParticleEmitter.create(t,20,18,true,16);
        // The base lasts 3200, which equals the end of the final overlay (2200 + 1000).
        particle.addParticle(new Animation.Frame(   0, 3200,  0,  0, 293, 0, 20, 18 ));
        // Two overlay tracks both start at 0. This one alternates between x=313 and x=326 every
        // 150 until 1800.
        particle.addParticle(new Animation.Frame(   0,  150,  8, -3, 313, 0, 13, 11 ));
        particle.addParticle(new Animation.Frame( 150,  150,  8, -3, 326, 0, 13, 11 ));
        particle.addParticle(new Animation.Frame( 300,  150,  8, -3, 313, 0, 13, 11 ));
        particle.addParticle(new Animation.Frame( 450,  150,  8, -3, 326, 0, 13, 11 ));
        particle.addParticle(new Animation.Frame( 600,  150,  8, -3, 313, 0, 13, 11 ));
        particle.addParticle(new Animation.Frame( 750,  150,  8, -3, 326, 0, 13, 11 ));
        particle.addParticle(new Animation.Frame( 900,  150,  8, -3, 313, 0, 13, 11 ));
        particle.addParticle(new Animation.Frame(1050,  150,  8, -3, 326, 0, 13, 11 ));
        particle.addParticle(new Animation.Frame(1200,  150,  8, -3, 313, 0, 13, 11 ));
        particle.addParticle(new Animation.Frame(1350,  150,  8, -3, 326, 0, 13, 11 ));
        particle.addParticle(new Animation.Frame(1500,  150,  8, -3, 313, 0, 13, 11 ));
        particle.addParticle(new Animation.Frame(1650,  150,  8, -3, 326, 0, 13, 11 ));
        // This second track starts again at time 0 with a 9x5 region that steps along x=313, 322,
        // 331. Because the last start is 2200, the final frame holds through to 3200.
        particle.addParticle(new Animation.Frame(   0,  600,  5,  2, 313,13,  9,  5 ));
        particle.addParticle(new Animation.Frame( 600,  600,  5,  2, 322,13,  9,  5 ));
        particle.addParticle(new Animation.Frame(1200,  750,  5,  2, 331,13,  9,  5 ));
        particle.addParticle(new Animation.Frame(2200, 1000,  5,  2, 331,13,  9,  5 ));
        
        final var ti_email            = new UnsureFace(particle,scale);
        PhoneNumberHelper.apply("?-|",ti_email);
        PhoneNumberHelper.apply("?|",ti_email);
        
        particle = ParticleEmitter.create(t,20,18,true,8);
        // These frames are up to 26 wide, wider than the 20-wide emitter, and some use a -3 x
        // offset. The frames alternate between dx -3 and 1 as their source region changes.
        particle.addParticle(new Animation.Frame(   0, 500, -3,  0, 350, 0, 26, 18 ));
        particle.addParticle(new Animation.Frame( 500, 150, -3,  0, 376, 0, 26, 18 ));
        particle.addParticle(new Animation.Frame( 650, 150,  1,  0, 402, 0, 25, 18 ));
        // The longest pose lasts 1000. The sequence then returns through 402 and 376, and the
        // whole cycle ends at 1950 + 150 = 2100.
        particle.addParticle(new Animation.Frame( 800,1000,  1,  0, 427, 0, 26, 18 ));
        particle.addParticle(new Animation.Frame(1800, 150,  1,  0, 402, 0, 25, 18 ));
        particle.addParticle(new Animation.Frame(1950, 150, -3,  0, 376, 0, 26, 18 ));
        
        final var display2              = new WideEyedFace(particle,scale);
        PhoneNumberHelper.apply("0-0",display2);
        PhoneNumberHelper.apply("o-o",display2);
        PhoneNumberHelper.apply("O-O",display2);
    }
}
