/*
 * Builds the emoticon faces from one shared texture strip and passes each face, together with each
 * text code that should stand for it, to PhoneNumberHelper.apply. Static faces cut one rectangle
 * out of the texture with ImageElement. Animated faces stack timed Animation.Frame cut-outs in a
 * ParticleEmitter, usually a full 20x18 base face with a smaller piece drawn over it at an offset.
 * Every face gets the same scale, and many codes can share one face object. The method only uses
 * locals, so each call builds new face objects and passes them on again.
 */
package app.emoticon;

import anime.frame.Animation;
import anime.frame.ParticleEmitter;
import app.graphics.texture.Texture;
import app.phone.util.PhoneNumberHelper;
import app.ui.layout2.ImageElement;

/**
 * Has no fields; all work happens in the static buildEmoticons.
 */
public final class config 
{
    /**
     * The hard-coded x offsets assume one fixed layout of t, with faces side by side along x at y
     * 0. Moving a picture in the texture means changing its offset here and in every frame that
     * reuses it: for example, smile at x 23 is also the base of the devil and excited faces.
     */
    public static void buildEmoticons(final Texture t)
    {
        // Passed to every face constructor, static and animated alike, so changing it resizes all
        // faces together.
        final float scale = 2f;

        // Used as the height of every static cut-out, so static faces span the whole strip height,
        // while animated frames give 18 explicitly.
        final int hiddenY = t.getHeight();
        // The numbers after t follow the x, y, width, height pattern used throughout: this piece
        // starts at x 454 and is 18 wide, like play and plan, while the ordinary faces are 20
        // wide.
        final var gameImage          = new ImageElement(t,454,0,18,hiddenY);
        final var gameFace          = new GameFace(gameImage,scale);
        PhoneNumberHelper.apply(":game:",gameFace);

        // Play sits at the very start of the strip, x 0, 18 wide, leaving a gap before smile
        // begins at 23.
        final var playImage         = new ImageElement(t,0,0,18,hiddenY);
        final var playFace   = new PlayFace(playImage,scale);
        PhoneNumberHelper.apply(":play:",playFace);

        // 472 is 454 plus the 18-pixel width of the game piece, so game and plan sit directly next
        // to each other.
        final var planImage          = new ImageElement(t,472,0,18,hiddenY);
        final var planFace   = new PlanFace(planImage,scale);
        PhoneNumberHelper.apply(":plan:",planFace);


        // Smile at x 23 is reused as the base frame of the devil and excited animations, so these
        // pixels appear in three faces.
        final var smileImage           = new ImageElement(t,23,0,20,hiddenY);
        final var smileFace     = new SmileFace(smileImage,scale);
        // Each call pairs one code with one face; these five calls give smile five codes, with and
        // without the nose character.
        PhoneNumberHelper.apply(":-)",smileFace);
        PhoneNumberHelper.apply(":)",smileFace);
        PhoneNumberHelper.apply(":-]",smileFace);
        PhoneNumberHelper.apply(":3",smileFace);
        PhoneNumberHelper.apply(":>",smileFace);
        
        // Each animated face gets its own emitter, whose 20 and 18 match the base frame size; the
        // last argument is 2 here and is 16 or 8 for later emitters.
        final var devilFrames     = ParticleEmitter.create(t,20,18,true,2);
        // Base layer: the smile rectangle (x 23, y 0, 20x18) at offset 0,0, with the same 0 and
        // 100 timing values as the piece above it.
        devilFrames.addParticle(new Animation.Frame( 0, 100, 0, 0, 23, 0, 20, 18 ));
        // A 14x5 piece from x 84, y 5, placed at offset 3,-2 over the base; the devil grin face
        // reuses this exact piece over the grin base.
        devilFrames.addParticle(new Animation.Frame( 0, 100, 3,-2, 84, 5, 14,  5 ));
        
        final var devilFace      = new DevilFace(devilFrames,scale);
        PhoneNumberHelper.apply("]:-)",devilFace);        
        PhoneNumberHelper.apply("]:)",devilFace);

        /** Excited with a mark **/
        
        var particle    = ParticleEmitter.create(t,20,18,true,2);
        // The base is the smile again, here lasting 1000, while the 8x14 mark from x 341 lasts
        // 800, so the two layers differ in length within one emitter.
        particle.addParticle(new Animation.Frame( 0, 1000,  0,  0, 23, 0, 20, 18 ));
        particle.addParticle(new Animation.Frame(  0,  800, 16,  2,341, 0,  8, 14 ));
        
        final var excitedFace      = new ExcitedFace(particle,scale);
        // These codes are smile codes with a trailing '!', so ':-)' and ':-)!' go to different
        // faces.
        PhoneNumberHelper.apply(":-)!",excitedFace);
        PhoneNumberHelper.apply(":)!",excitedFace);
        PhoneNumberHelper.apply(":!",excitedFace);
        
        // Grin at x 43 is also the base frame of the devil grin and wink animations.
        final var grinImage           = new ImageElement(t,43,0,20,hiddenY);
        final var grinFace   = new GrinFace(grinImage,scale);
        PhoneNumberHelper.apply(":-D",grinFace);
        PhoneNumberHelper.apply(":D",grinFace);

        final var devilGrinFrames     = ParticleEmitter.create(t,20,18,true,2);
        // Same as the devil face except the base is the grin at x 43, so the two devil faces
        // differ only in the mouth.
        devilGrinFrames.addParticle(new Animation.Frame( 0, 100, 0, 0, 43, 0, 20, 18 ));
        devilGrinFrames.addParticle(new Animation.Frame( 0, 100, 3,-2, 84, 5, 14,  5 ));
        
        final var devilGrinFace    = new DevilGrinFace(devilGrinFrames,scale);
        PhoneNumberHelper.apply("]:-D",devilGrinFace);        
        PhoneNumberHelper.apply("]:D",devilGrinFace);

        /** Frown **/
        
        final var sadImage           = new ImageElement(t,63,0,20,hiddenY);
        // Sad at x 63 is also the base of the frown animation below.
        final var sadFace    = new SadFace(sadImage,scale);
        PhoneNumberHelper.apply(":-(",sadFace);
        PhoneNumberHelper.apply(":(",sadFace);

        final var frownFrames     = ParticleEmitter.create(t,20,18,true,2);
        
        frownFrames.addParticle(new Animation.Frame( 0, 100, 0, 0, 63, 0, 20, 18 ));
        // A 5x9 piece from x 98, y 9 at offset 0,-1 over the sad base; the frown codes are the sad
        // codes with a leading apostrophe.
        frownFrames.addParticle(new Animation.Frame( 0, 100, 0,-1, 98, 9,  5,  9 ));
        
        final var frownFace      = new FrownFace(frownFrames,scale);
        PhoneNumberHelper.apply("':-(",frownFace);
        PhoneNumberHelper.apply("':(",frownFace);
        

        final var whistleImage     = new ImageElement(t,273,0,20,hiddenY);
        final var whistleFace    = new WhistleFace(whistleImage,scale);
        PhoneNumberHelper.apply(":-=",whistleFace);
        PhoneNumberHelper.apply(":=",whistleFace);
        
        final var winkFrames      = ParticleEmitter.create(t,20,18,true,2);
        
        // Wink reuses the grin base at x 43 rather than the smile.
        winkFrames.addParticle(new Animation.Frame( 0, 100, 0, 0, 43, 0, 20, 18 ));
        // An 18x4 piece from x 84, y 0 at offset 1,3; the devil pieces come from the same column
        // at y 5, so both live in one texture area.
        winkFrames.addParticle(new Animation.Frame( 0, 100, 1, 3, 84, 0, 18,  4 ));
        
        final var winkFace    = new WinkFace(winkFrames,scale);
        // Eight codes: ';' and '8' eyes, each with and without a nose, with ')' and 'D' mouths.
        PhoneNumberHelper.apply(";-)",winkFace);
        PhoneNumberHelper.apply(";)",winkFace);
        PhoneNumberHelper.apply(";-D",winkFace);
        PhoneNumberHelper.apply(";D",winkFace);
        PhoneNumberHelper.apply("8-)",winkFace);
        PhoneNumberHelper.apply("8-D",winkFace);
        PhoneNumberHelper.apply("8)",winkFace);
        PhoneNumberHelper.apply("8D",winkFace);
        
        // From here the static faces step 20 pixels along x: tongue 103, surprised 123, skeptical
        // 143, kiss 163, sealed 183, laughing 203, confused 223, each one 20-wide face after the
        // last.
        final var tongueImage         = new ImageElement(t,103,0,20,hiddenY);
        final var tongueFace   = new TongueFace(tongueImage,scale);
        PhoneNumberHelper.apply(":-p",tongueFace);
        PhoneNumberHelper.apply(":p",tongueFace);
        PhoneNumberHelper.apply(":P",tongueFace);
        PhoneNumberHelper.apply(":-P",tongueFace);
        
        final var surprisedImage            = new ImageElement(t,123,0,20,hiddenY);
        final var surprisedFace    = new SurprisedFace(surprisedImage,scale);
        // Covers letter o, upper O, digit 0 and '()' mouths, with and without a nose.
        PhoneNumberHelper.apply(":-o",surprisedFace);
        PhoneNumberHelper.apply(":0",surprisedFace);
        PhoneNumberHelper.apply(":o",surprisedFace);
        PhoneNumberHelper.apply(":O",surprisedFace);
        PhoneNumberHelper.apply(":()",surprisedFace);
        PhoneNumberHelper.apply(":0",surprisedFace);
        PhoneNumberHelper.apply(":-O",surprisedFace);
        PhoneNumberHelper.apply(":-()",surprisedFace);

        final var skepticalImage       = new ImageElement(t,143,0,20,hiddenY);
        final var skepticalFace = new SkepticalFace(skepticalImage,scale);
        PhoneNumberHelper.apply(":-/",skepticalFace);
        PhoneNumberHelper.apply(":/",skepticalFace);

        /** Kissing **/
        
        final var kissImage            = new ImageElement(t,163,0,20,hiddenY);
        final var kissFace      = new KissFace(kissImage,scale);
        // Besides symbol codes and '<3', plain words in several casings and with up to three '!'
        // are passed with the kiss face.
        PhoneNumberHelper.apply(":-*",kissFace);
        PhoneNumberHelper.apply(":*",kissFace);
        PhoneNumberHelper.apply(":@",kissFace);
        PhoneNumberHelper.apply(":-@",kissFace);
        PhoneNumberHelper.apply("love",kissFace);
        PhoneNumberHelper.apply("LOVE",kissFace);  
        PhoneNumberHelper.apply("love!",kissFace);     
        PhoneNumberHelper.apply("love!!",kissFace);
        PhoneNumberHelper.apply("love!!!",kissFace);
        PhoneNumberHelper.apply("LOVE!",kissFace);  
        PhoneNumberHelper.apply("LOVE!!",kissFace);
        PhoneNumberHelper.apply("LOVE!!!",kissFace);
        PhoneNumberHelper.apply("loving",kissFace);
        PhoneNumberHelper.apply("LOVING",kissFace);
        PhoneNumberHelper.apply("<3",kissFace);
        
        final var sealedImage         = new ImageElement(t,183,0,20,hiddenY);
        final var sealedFace     = new SealedFace(sealedImage,scale);
        PhoneNumberHelper.apply(":-x",sealedFace);
        PhoneNumberHelper.apply(":x",sealedFace);
        PhoneNumberHelper.apply(":X",sealedFace);
        PhoneNumberHelper.apply(":-X",sealedFace);
        // From here the codes are whole words rather than symbols, mostly insults, each in lower
        // and capitalised form and often with one to three '!'; every one is passed with
        // sealedFace.
        PhoneNumberHelper.apply("nazi",sealedFace);  
        PhoneNumberHelper.apply("nazi!",sealedFace);  
        PhoneNumberHelper.apply("nazi!!",sealedFace);  
        PhoneNumberHelper.apply("nazi!!!",sealedFace);
        PhoneNumberHelper.apply("Nazi",sealedFace);  
        PhoneNumberHelper.apply("Nazi!",sealedFace);  
        PhoneNumberHelper.apply("Nazi!!",sealedFace);  
        PhoneNumberHelper.apply("Nazi!!!",sealedFace);
        PhoneNumberHelper.apply("nigger",sealedFace);  
        PhoneNumberHelper.apply("nigger!",sealedFace);  
        PhoneNumberHelper.apply("nigger!!",sealedFace);  
        PhoneNumberHelper.apply("nigger!!!",sealedFace);
        PhoneNumberHelper.apply("nigga",sealedFace);  
        PhoneNumberHelper.apply("nigga!",sealedFace);  
        PhoneNumberHelper.apply("nigga!!",sealedFace);  
        PhoneNumberHelper.apply("nigga!!!",sealedFace);
        PhoneNumberHelper.apply("Nigger",sealedFace);  
        PhoneNumberHelper.apply("Nigger!",sealedFace);  
        PhoneNumberHelper.apply("Nigger!!",sealedFace);  
        PhoneNumberHelper.apply("Nigger!!!",sealedFace);
        PhoneNumberHelper.apply("Nigga",sealedFace);  
        PhoneNumberHelper.apply("Nigga!",sealedFace);  
        PhoneNumberHelper.apply("Nigga!!",sealedFace);  
        PhoneNumberHelper.apply("Nigga!!!",sealedFace);
        PhoneNumberHelper.apply("idiot",sealedFace);
        PhoneNumberHelper.apply("idiot!",sealedFace);
        PhoneNumberHelper.apply("idiot!!",sealedFace);
        PhoneNumberHelper.apply("idiot!!!",sealedFace);
        PhoneNumberHelper.apply("Idiot",sealedFace);
        PhoneNumberHelper.apply("Idiot!",sealedFace);
        PhoneNumberHelper.apply("Idiot!!",sealedFace);
        PhoneNumberHelper.apply("Idiot!!!",sealedFace);
        PhoneNumberHelper.apply("retard",sealedFace);
        PhoneNumberHelper.apply("retard!",sealedFace);
        PhoneNumberHelper.apply("retard!!",sealedFace);
        PhoneNumberHelper.apply("retard!!!",sealedFace);
        PhoneNumberHelper.apply("Retard",sealedFace);
        PhoneNumberHelper.apply("Retard!",sealedFace);
        PhoneNumberHelper.apply("Retard!!",sealedFace);
        PhoneNumberHelper.apply("Retard!!!",sealedFace);
        PhoneNumberHelper.apply("retarded",sealedFace);
        PhoneNumberHelper.apply("Retarded",sealedFace);
        PhoneNumberHelper.apply("fuck",sealedFace);
        PhoneNumberHelper.apply("Fuck",sealedFace);
        PhoneNumberHelper.apply("suck",sealedFace);
        PhoneNumberHelper.apply("sucks",sealedFace);
        PhoneNumberHelper.apply("Suck",sealedFace);
        PhoneNumberHelper.apply("Sucks",sealedFace);
        PhoneNumberHelper.apply("dumb",sealedFace);
        PhoneNumberHelper.apply("Dumb",sealedFace);
        PhoneNumberHelper.apply("mom",sealedFace);
        PhoneNumberHelper.apply("Mom",sealedFace);

        // Reassigns the shared particle variable to a new emitter; the excited face keeps the
        // emitter object it was given, so it is not affected.
        particle    = ParticleEmitter.create(t,20,18,true,16);
        // Base face at x 243 lasts 2030, which equals the end of the last piece below: 1860 + 170.
        particle.addParticle(new Animation.Frame(   0, 2030,  0,  0, 243, 0, 20, 18 ));
        // The pieces chain in time: each start is the previous start plus its length, e.g. 170 +
        // 170 = 340 and 510 + 250 = 760. All come from column 263, with y stepping 0, 2, 5, 2, 0,
        // then 8, 11, 14, 11, 8.
        particle.addParticle(new Animation.Frame( 170,  170,  6,  4, 263, 0,  7,  2 ));
        particle.addParticle(new Animation.Frame( 340,  170,  6,  4, 263, 2,  7,  3 ));
        particle.addParticle(new Animation.Frame( 510,  250,  6,  4, 263, 5,  7,  3 ));
        particle.addParticle(new Animation.Frame( 760,  170,  6,  4, 263, 2,  7,  3 ));
        particle.addParticle(new Animation.Frame( 930,  170,  6,  4, 263, 0,  7,  2 ));
        particle.addParticle(new Animation.Frame(1100,  170,  6,  4, 263, 8,  7,  3 ));
        particle.addParticle(new Animation.Frame(1270,  170,  6,  4, 263,11,  7,  3 ));
        // This piece is 9 wide against the usual 7, so its offset moves one left (to 5) to stay
        // centred: (9 - 7) / 2 = 1.
        particle.addParticle(new Animation.Frame(1440,  250,  5,  3, 263,14,  9,  4 ));
        particle.addParticle(new Animation.Frame(1690,  170,  6,  4, 263,11,  7,  3 ));
        particle.addParticle(new Animation.Frame(1860,  170,  6,  4, 263, 8,  7,  3 ));
        
        final var dizzy      = new DizzyFace(particle,scale);
        // Dizzy gets '&' eye codes, roll-style words and ':s)' variants.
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
        PhoneNumberHelper.apply(":s)",dizzy);
        PhoneNumberHelper.apply(":S)",dizzy);
        PhoneNumberHelper.apply("s)",dizzy);
        PhoneNumberHelper.apply("S)",dizzy);
        
        
        
        final var laughingImage            = new ImageElement(t,203,0,20,hiddenY);
        final var laughingFace   = new LaughingFace(laughingImage,scale);
        // Laughing gets '|' eye codes, lol spellings with up to three '!', and XD variants.
        PhoneNumberHelper.apply("|-D",laughingFace);        
        PhoneNumberHelper.apply(":lol:",laughingFace);
        PhoneNumberHelper.apply("|D",laughingFace); 
        PhoneNumberHelper.apply("lol",laughingFace);  
        PhoneNumberHelper.apply("LOL",laughingFace);     
        PhoneNumberHelper.apply("LoL",laughingFace);    
        PhoneNumberHelper.apply("Lol",laughingFace);      
        PhoneNumberHelper.apply("lol!",laughingFace);       
        PhoneNumberHelper.apply("lol!!",laughingFace);      
        PhoneNumberHelper.apply("lol!!!",laughingFace);  
        PhoneNumberHelper.apply("LOL!",laughingFace);
        PhoneNumberHelper.apply("LOL!!",laughingFace);
        PhoneNumberHelper.apply("LOL!!!",laughingFace);
        PhoneNumberHelper.apply("XD",laughingFace);  
        PhoneNumberHelper.apply("xd",laughingFace);  
        PhoneNumberHelper.apply("xD",laughingFace);
        
        final var confusedImage            = new ImageElement(t,223,0,20,hiddenY);
        final var confusedFace     = new ConfusedFace(confusedImage,scale);
        PhoneNumberHelper.apply("?-/",confusedFace);
        PhoneNumberHelper.apply(":wtf:",confusedFace);
        PhoneNumberHelper.apply("?/",confusedFace);
        // Bare '?', '??' and '???' are codes too, alongside wtf spellings ending in '!' or '?'.
        PhoneNumberHelper.apply("?",confusedFace);
        PhoneNumberHelper.apply("??",confusedFace);
        PhoneNumberHelper.apply("???",confusedFace);
        PhoneNumberHelper.apply("wtf",confusedFace);
        PhoneNumberHelper.apply("WTF",confusedFace);
        PhoneNumberHelper.apply("WtF",confusedFace);
        PhoneNumberHelper.apply("Wtf",confusedFace);
        PhoneNumberHelper.apply("wtf!",confusedFace);
        PhoneNumberHelper.apply("wtf!!",confusedFace);
        PhoneNumberHelper.apply("wtf!!!",confusedFace);
        PhoneNumberHelper.apply("WTF!",confusedFace);
        PhoneNumberHelper.apply("WTF!!",confusedFace);
        PhoneNumberHelper.apply("WTF!!!",confusedFace);
        PhoneNumberHelper.apply("wtf?",confusedFace);
        PhoneNumberHelper.apply("wtf!?",confusedFace);
        PhoneNumberHelper.apply("WTF?",confusedFace); 
        PhoneNumberHelper.apply("WTF!?",confusedFace);

        particle    = ParticleEmitter.create(t,20,18,true,16);
        // Base face at x 293 lasts 3200, matching the end of the last piece below: 2200 + 1000.
        particle.addParticle(new Animation.Frame(   0, 3200,  0,  0, 293, 0, 20, 18 ));
        // First of two tracks that both start at 0: 13x11 pieces alternate between x 313 and 326
        // every 150 until 1650 + 150 = 1800, at offset 8,-3.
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
        // Second track: 9x5 pieces from y 13 at offset 5,2, stepping x 313, 322, 331 (9 apart) at
        // 0, 600, 1200. The 1200 piece ends at 1950 and the last starts at 2200, leaving a gap in
        // this track.
        particle.addParticle(new Animation.Frame(   0,  600,  5,  2, 313,13,  9,  5 ));
        particle.addParticle(new Animation.Frame( 600,  600,  5,  2, 322,13,  9,  5 ));
        particle.addParticle(new Animation.Frame(1200,  750,  5,  2, 331,13,  9,  5 ));
        particle.addParticle(new Animation.Frame(2200, 1000,  5,  2, 331,13,  9,  5 ));
        
        final var unsureFace            = new UnsureFace(particle,scale);
        PhoneNumberHelper.apply("?-|",unsureFace);
        PhoneNumberHelper.apply("?|",unsureFace);
        
        // Wide-eyed has no separate base: each frame is a whole face, 25 or 26 wide, from
        // consecutive columns (350 + 26 = 376, 402 + 25 = 427).
        particle = ParticleEmitter.create(t,20,18,true,8);
        // Columns run 350, 376, 402, 427 and then back through 402 and 376. The times chain 0,
        // 500, 650, 800, 1800, 1950 and end at 1950 + 150 = 2100, with the 427 frame held longest
        // at 1000.
        particle.addParticle(new Animation.Frame(   0, 500, -3,  0, 350, 0, 26, 18 ));
        particle.addParticle(new Animation.Frame( 500, 150, -3,  0, 376, 0, 26, 18 ));
        particle.addParticle(new Animation.Frame( 650, 150,  1,  0, 402, 0, 25, 18 ));
        particle.addParticle(new Animation.Frame( 800,1000,  1,  0, 427, 0, 26, 18 ));
        particle.addParticle(new Animation.Frame(1800, 150,  1,  0, 402, 0, 25, 18 ));
        particle.addParticle(new Animation.Frame(1950, 150, -3,  0, 376, 0, 26, 18 ));
        
        final var wideEyedFace              = new WideEyedFace(particle,scale);
        // Eyes are digit 0, lower o and upper O.
        PhoneNumberHelper.apply("0-0",wideEyedFace);
        PhoneNumberHelper.apply("o-o",wideEyedFace);
        PhoneNumberHelper.apply("O-O",wideEyedFace);
    }
}
