/*
 * Turns a generated map image into a ready-to-play random scenario once the background work
 * succeeds, or reports the failure. Both outcomes close the progress dialog first. On success it
 * stores the project info with the image as its picture, then sets up the map's playback object:
 * start date, intro text, a starting amount for each piece, unit limit and two flags. It then
 * searches the project's pieces for a terrain layer and registers a fixed list of city names under
 * that layer id. Last, it refreshes the panel's tree.
 */
package ai.runner.ui;

import app.brush.shape.MapGenerator;
import app.account.status.User;
import app.civ.ElementData;
import app.climate.biome.Layer;
import app.film.Picture;
import app.game.map.CalendarDate;
import app.image.Bitmap;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * A callback that sets up a random map scenario once the generated map image
 * is available.
 */
public class RandomMapCallback extends Callback.ThreadSafeCallback<Bitmap> {
  // The button action
  public final NwButtonAction screen;
  // The dialog used
  public final Dialogs.ProgressDialog dialog;

  /**
   * Initializes the callback.
   *
   * @param screen1
   *            the screen
   * @param dialog1
   *            the dialog to close when done
   */
  public RandomMapCallback(NwButtonAction screen1, Dialogs.ProgressDialog dialog1) {
    // The two final fields below are assigned once here and are the callback's only state.
    super();
    this.screen = screen1;
    this.dialog = dialog1;
  }

  /**
   * Every project step goes through screen.panel, so the panel and its project must be reachable
   * when the callback runs, or the first access throws.
   */
  @Override
  public void handleSuccess(Bitmap image) {
    // The dialog is closed before any project change, so it is already gone if a later step
    // throws.
    dialog.close();

    // The owner passed to setInfo is read from the map's current world info, not created here.
    final User owner = screen.panel.getProject().getMap().getWorldInfo();
    // Picture.fromBitmap wraps the generated bitmap so setInfo can take it as the scenario
    // picture.
    final Picture picture = Picture.fromBitmap(image);
    // Title and description use the same "Key[i18n]: text" form as every city name below.
    screen.panel.getProject().setInfo(owner, "RandomMap[i18n]: Random Map",
        "RandomlygeneratedmapETC[i18n]: Randomly generated map.", picture);
    // Start date is year 1, month 6, which matches the "Summer 1AD" heading of the intro text set
    // next.
    screen.panel.getProject().getMap().getPlayback().setRandom(CalendarDate.ofYearMonth(1, 6));
    // The intro is a single literal joined from several pieces; the {BOLD}, {WRAP} and {LINE} tags
    // stay inline in the text.
    screen.panel.getProject().getMap().getPlayback()
        .setLabelKey("{BOLD}Summer 1AD{/BOLD}{WRAP}{WRAP}It's the "
            + "beginning of time on an unknown world. Enemies are all around."
            + "{WRAP}{WRAP}Expand quickly, make friends and take over the "
            + "world. Victory is in your reach!{WRAP}{WRAP}{LINE}Note{/LINE}:"
            + " Your resources are limited. Please make sure to setup trade "
            + "for food, wood, iron and stone to have a steady amount for "
            + "future spending.");

    // One slot per piece, sized by getPieces().count(); Java fills the new array with zeros before
    // the loop overwrites them.
    final int[] amounts = new int[screen.panel.getProject().getPieces().count()];
    for (int i = 0; i < screen.panel.getProject().getPieces().count(); ++i) {
      // Every slot gets 1200, so 4 pieces give {1200, 1200, 1200, 1200}; with no pieces the array
      // stays empty.
      amounts[i] = 1200;
    }
    // The unit limit, amounts and both flags are fixed values here and do not depend on the image.
    screen.panel.getProject().getMap().getPlayback().setUnitLimit(2000);
    // Slot i of the array belongs to piece i in the order of getPieces().count().
    screen.panel.getProject().getMap().getPlayback().setAmounts(amounts);
    // Both flags are switched on for every random map this callback sets up.
    screen.panel.getProject().getMap().getPlayback().setFair(true);
    screen.panel.getProject().getMap().getPlayback().setVisible(true);

    // -1 means no terrain layer was found, which selects the modern name list below.
    int land = -1;
    // The loop does not stop at a match, so land ends up as the layer id of the last qualifying
    // piece. Example: if pieces 1 and 3 have terrain ids 5 and 8, land becomes 8.
    for (int i = 0; i < screen.panel.getProject().getPieces().size(); ++i) {
      final ElementData d = screen.panel.getProject().getPieces().getElement(i);
      // Only pieces with both a link and an image are checked, so getImage() is called only when
      // hasImage() said there is one.
      if (d.hasLink() && d.hasImage()) {
        final Layer l = d.getImage().getTerrain();
        // A null terrain leaves land unchanged, so a later piece can still provide it.
        if (l != null) {
          // intValue() unboxes the layer id to the plain int that addName takes.
          land = l.getId().intValue();
        }
      }
    }

    // Historic names for the layer found above, modern names otherwise.
    if (land != -1) {
      // The object returned by getPlayback(), which took the scenario settings above, is held in g
      // for the long run of addName calls.
      final MapGenerator g = screen.panel.getProject().getMap().getPlayback();
      // Each call registers one name under the found layer id. To add a city, add one more call
      // with its key and display text in the same "Key[i18n]: text" form.
      g.addName(land, "Roma[i18n]: Roma");
      g.addName(land, "Ancona[i18n]: Ancona");
      g.addName(land, "Tarentum[i18n]: Tarentum");
      g.addName(land, "Arigentum[i18n]: Arigentum");
      g.addName(land, "Sparta[i18n]: Sparta");
      g.addName(land, "Corinth[i18n]: Corinth");
      g.addName(land, "Athens[i18n]: Athens");
      g.addName(land, "Byzantium[i18n]: Byzantium");
      g.addName(land, "Thebes[i18n]: Thebes");
      g.addName(land, "Delphi[i18n]: Delphi");
      g.addName(land, "Pella[i18n]: Pella");
      g.addName(land, "Tarsos[i18n]: Tarsos");
      g.addName(land, "Berenice[i18n]: Berenice");
      g.addName(land, "Tunis[i18n]: Tunis");
      g.addName(land, "Massalia[i18n]: Massalia");
      g.addName(land, "Seguntum[i18n]: Seguntum");
      g.addName(land, "Malaka[i18n]: Malaka");
      g.addName(land, "Arta[i18n]: Arta");
      g.addName(land, "Odessos[i18n]: Odessos");
      g.addName(land, "Babylon[i18n]: Babylon");
      g.addName(land, "Chalcedon[i18n]: Chalcedon");
      g.addName(land, "Sinope[i18n]: Sinope");
      g.addName(land, "Trapezus[i18n]: Trapezus");
      g.addName(land, "Memphis[i18n]: Memphis");
      g.addName(land, "Gaza[i18n]: Gaza");
      g.addName(land, "Jerusalem[i18n]: Jerusalem");
      g.addName(land, "Patavium[i18n]: Patavium");
      g.addName(land, "Segestica[i18n]: Segestica");
      g.addName(land, "Mediolanium[i18n]: Mediolanium");
      g.addName(land, "Narbonne[i18n]: Narbonne");
      g.addName(land, "Lemonum[i18n]: Lemonum");
      g.addName(land, "Rennes[i18n]: Rennes");
      g.addName(land, "Toulouse[i18n]: Toulouse");
      g.addName(land, "Trier[i18n]: Trier");
      g.addName(land, "Lutetia[i18n]: Lutetia");
      g.addName(land, "Meideborg[i18n]: Meideborg");
      g.addName(land, "Radasbona[i18n]: Radasbona");
      g.addName(land, "Durouernon[i18n]: Durouernon");
      g.addName(land, "Tara[i18n]: Tara");
      g.addName(land, "Asturica[i18n]: Asturica");
      g.addName(land, "Cemenelum[i18n]: Cemenelum");
      g.addName(land, "Edeta[i18n]: Edeta");
      g.addName(land, "Azaila[i18n]: Azaila");
      g.addName(land, "Maziek[i18n]: Maziek");
      g.addName(land, "Vilni[i18n]: Vilni");
      g.addName(land, "Smolnya[i18n]: Smolnya");
      g.addName(land, "Musco[i18n]: Musco");
      g.addName(land, "Odesa[i18n]: Odesa");
      g.addName(land, "Iasi[i18n]: Iasi");
      g.addName(land, "Salona[i18n]: Salona");
      g.addName(land, "Errbat[i18n]: Errbat");
      g.addName(land, "Siga[i18n]: Siga");
      g.addName(land, "Tingis[i18n]: Tingis");
      g.addName(land, "Olbia[i18n]: Olbia");
      g.addName(land, "Alalia[i18n]: Alalia");
      g.addName(land, "Ravenna[i18n]: Ravenna");
      g.addName(land, "Geneva[i18n]: Geneva");
      g.addName(land, "Bordesholm[i18n]: Bordesholm");
      g.addName(land, "Gniezdno[i18n]: Gniezdno");
      g.addName(land, "Treva[i18n]: Treva");
      g.addName(land, "Oder[i18n]: Oder");
      g.addName(land, "Staraya[i18n]: Staraya");
      g.addName(land, "Veliky[i18n]: Veliky");
      g.addName(land, "Pantikapaion[i18n]: Pantikapaion");
      g.addName(land, "Mildat[i18n]: Mildat");
      g.addName(land, "Toledo[i18n]: Toledo");
      g.addName(land, "Santarem[i18n]: Santarem");
      g.addName(land, "Cordoba[i18n]: Cordoba");
      g.addName(land, "Lugdunum[i18n]: Lugdunum");
      g.addName(land, "Axima[i18n]: Axima");
      g.addName(land, "Magdalensburg[i18n]: Magdalensburg");
      g.addName(land, "Augsburg[i18n]: Augsburg");
      g.addName(land, "Sirmium[i18n]: Sirmium");
      g.addName(land, "Esztergom[i18n]: Esztergom");
      g.addName(land, "Margus[i18n]: Margus");
      // Keys drop the spaces of the display text, so "Nova Civitas" has the key NovaCivitas; Al
      // Mawsil and Serei Berke follow the same rule.
      g.addName(land, "NovaCivitas[i18n]: Nova Civitas");
      g.addName(land, "Phillipi[i18n]: Phillipi");
      g.addName(land, "Sebastapl[i18n]: Sebastapl");
      g.addName(land, "Ara[i18n]: Ara");
      g.addName(land, "Carin[i18n]: Carin");
      g.addName(land, "Meliten[i18n]: Meliten");
      g.addName(land, "Emisa[i18n]: Emisa");
      g.addName(land, "Zenobia[i18n]: Zenobia");
      g.addName(land, "Singara[i18n]: Singara");
      g.addName(land, "Chersonesos[i18n]: Chersonesos");
      g.addName(land, "Sabadan[i18n]: Sabadan");
      g.addName(land, "Cancabar[i18n]: Cancabar");
      g.addName(land, "Arbela[i18n]: Arbela");
      g.addName(land, "Porro[i18n]: Porro");
      g.addName(land, "Galic[i18n]: Galic");
      g.addName(land, "Kiev[i18n]: Kiev");
      g.addName(land, "Turov[i18n]: Turov");
      g.addName(land, "Prague[i18n]: Prague");
      g.addName(land, "Wroclaw[i18n]: Wroclaw");
      g.addName(land, "Gniezno[i18n]: Gniezno");
      g.addName(land, "Krakow[i18n]: Krakow");
      g.addName(land, "Sunghir[i18n]: Sunghir");
      g.addName(land, "Sarmizegetusa[i18n]: Sarmizegetusa");
      g.addName(land, "Vistula[i18n]: Vistula");
      g.addName(land, "Llyn[i18n]: Llyn");
      g.addName(land, "Eidyn[i18n]: Eidyn");
      g.addName(land, "Mainz[i18n]: Mainz");
      g.addName(land, "Londinium[i18n]: Londinium");
      g.addName(land, "Glasgow[i18n]: Glasgow");
      g.addName(land, "Nairn[i18n]: Nairn");
      g.addName(land, "Corcaigh[i18n]: Corcaigh");
      g.addName(land, "Dorchester[i18n]: Dorchester");
      g.addName(land, "Madrid[i18n]: Madrid");
      g.addName(land, "Tudela[i18n]: Tudela");
      g.addName(land, "Meknes[i18n]: Meknes");
      g.addName(land, "Tlemcen[i18n]: Tlemcen");
      g.addName(land, "Tuggurt[i18n]: Tuggurt");
      g.addName(land, "AlMawsil[i18n]: Al Mawsil");
      g.addName(land, "Bagdad[i18n]: Bagdad");
      g.addName(land, "Konia[i18n]: Konia");
      g.addName(land, "Philadelphia[i18n]: Philadelphia");
      g.addName(land, "Tournai[i18n]: Tournai");
      g.addName(land, "Alborg[i18n]: Alborg");
      g.addName(land, "Lund[i18n]: Lund");
      g.addName(land, "Skida[i18n]: Skida");
      g.addName(land, "Linkoping[i18n]: Linkoping");
      g.addName(land, "Stockholm[i18n]: Stockholm");
      g.addName(land, "Dorpat[i18n]: Dorpat");
      g.addName(land, "Pilten[i18n]: Pilten");
      g.addName(land, "Turku[i18n]: Turku");
      g.addName(land, "Novogorod[i18n]: Novogorod");
      g.addName(land, "Vologda[i18n]: Vologda");
      g.addName(land, "Rostov[i18n]: Rostov");
      g.addName(land, "Murom[i18n]: Murom");
      g.addName(land, "Kursk[i18n]: Kursk");
      g.addName(land, "Tver[i18n]: Tver");
      g.addName(land, "Bryansk[i18n]: Bryansk");
      g.addName(land, "Radem[i18n]: Radem");
      g.addName(land, "Sandomierz[i18n]: Sandomierz");
      g.addName(land, "Suceawa[i18n]: Suceawa");
      g.addName(land, "Ohrida[i18n]: Ohrida");
      g.addName(land, "Skedera[i18n]: Skedera");
      g.addName(land, "Hadrianopolis[i18n]: Hadrianopolis");
      g.addName(land, "Sredets[i18n]: Sredets");
      g.addName(land, "Szavaszehl[i18n]: Szavaszehl");
      g.addName(land, "Gilli[i18n]: Gilli");
      g.addName(land, "Szaboicz[i18n]: Szaboicz");
      g.addName(land, "Szatmar[i18n]: Szatmar");
      g.addName(land, "Chur[i18n]: Chur");
      g.addName(land, "Constanz[i18n]: Constanz");
      g.addName(land, "Basel[i18n]: Basel");
      g.addName(land, "Limoges[i18n]: Limoges");
      g.addName(land, "Paris[i18n]: Paris");
      g.addName(land, "Auxerre[i18n]: Auxerre");
      g.addName(land, "Kolm[i18n]: Kolm");
      g.addName(land, "Hannover[i18n]: Hannover");
      g.addName(land, "Bremen[i18n]: Bremen");
      g.addName(land, "Blois[i18n]: Blois");
      g.addName(land, "Bautzen[i18n]: Bautzen");
      g.addName(land, "Glatz[i18n]: Glatz");
      g.addName(land, "Pinsk[i18n]: Pinsk");
      g.addName(land, "Wilna[i18n]: Wilna");
      g.addName(land, "Polotsk[i18n]: Polotsk");
      g.addName(land, "Tchernigov[i18n]: Tchernigov");
      g.addName(land, "Azov[i18n]: Azov");
      g.addName(land, "SereiBerke[i18n]: Serei Berke");
    } else {
      // In this branch land is still -1, so every modern name is registered under -1 and not under
      // a layer id.
      final MapGenerator g = screen.panel.getProject().getMap().getPlayback();
      // Like the historic list, this is a fixed run of single-name calls, and the names are added
      // in the order written.
      g.addName(land, "Paris[i18n]: Paris");
      g.addName(land, "NewYork[i18n]: New York");
      g.addName(land, "London[i18n]: London");
      g.addName(land, "Tokyo[i18n]: Tokyo");
      g.addName(land, "Moscow[i18n]: Moscow");
      g.addName(land, "Munich[i18n]: Munich");
      g.addName(land, "LosAngeles[i18n]: Los Angeles");
      g.addName(land, "BuenosAires[i18n]: Buenos Aires");
      g.addName(land, "Rome[i18n]: Rome");
      g.addName(land, "Madrid[i18n]: Madrid");
      g.addName(land, "Beijing[i18n]: Beijing");
      g.addName(land, "Barcelona[i18n]: Barcelona");
      g.addName(land, "Istanbul[i18n]: Istanbul");
      g.addName(land, "Milan[i18n]: Milan");
      g.addName(land, "Stockholm[i18n]: Stockholm");
      g.addName(land, "RioDeJaneiro[i18n]: Rio de Janeiro");
      g.addName(land, "Santiago[i18n]: Santiago");
      g.addName(land, "HongKong[i18n]: Hong Kong");
      g.addName(land, "MexicoCity[i18n]: Mexico City");
      g.addName(land, "Montreal[i18n]: Montreal");
      g.addName(land, "Sidney[i18n]: Sidney");
      g.addName(land, "KualaLumpur[i18n]: Kuala Lumpur");
      g.addName(land, "NewDelhi[i18n]: New Delhi");
      g.addName(land, "Zurich[i18n]: Zurich");
      g.addName(land, "Jerusalem[i18n]: Jerusalem");
      g.addName(land, "Cairo[i18n]: Cairo");
      g.addName(land, "Berlin[i18n]: Berlin");
      g.addName(land, "Tunis[i18n]: Tunis");
      g.addName(land, "CapeTown[i18n]: Cape Town");
      g.addName(land, "Dakar[i18n]: Dakar");
      g.addName(land, "Mecca[i18n]: Mecca");
      g.addName(land, "Lisbon[i18n]: Lisbon");
      g.addName(land, "Helsinki[i18n]: Helsinki");
      g.addName(land, "Dublin[i18n]: Dublin");
      g.addName(land, "Oslo[i18n]: Oslo");
      g.addName(land, "Manila[i18n]: Manila");
      g.addName(land, "Taipei[i18n]: Taipei");
      g.addName(land, "Shanghai[i18n]: Shanghai");
      g.addName(land, "Kabul[i18n]: Kabul");
      g.addName(land, "Seoul[i18n]: Seoul");
      g.addName(land, "Baghdad[i18n]: Baghdad");
      g.addName(land, "Vienna[i18n]: Vienna");
      g.addName(land, "Kiev[i18n]: Kiev");
      g.addName(land, "Minsk[i18n]: Minsk");
      g.addName(land, "Lebanon[i18n]: Lebanon");
      g.addName(land, "Bangkok[i18n]: Bangkok");
      g.addName(land, "Manchester[i18n]: Manchester");
      g.addName(land, "Athens[i18n]: Athens");
      g.addName(land, "Kyoto[i18n]: Kyoto");
      g.addName(land, "SanFranciso[i18n]: San Francisco");
      g.addName(land, "Amsterdam[i18n]: Amsterdam");
      g.addName(land, "Brussels[i18n]: Brussels");
      g.addName(land, "Jakarta[i18n]: Jakarta");
      g.addName(land, "Genoa[i18n]: Genoa");
      g.addName(land, "Riga[i18n]: Riga");
      g.addName(land, "Dubai[i18n]: Dubai");
      g.addName(land, "Washington[i18n]: Washington");
      g.addName(land, "Havana[i18n]: Havana");
      g.addName(land, "Prague[i18n]: Prague");
      g.addName(land, "Budapest[i18n]: Budapest");
      g.addName(land, "Monaco[i18n]: Monaco");
      g.addName(land, "Algiers[i18n]: Algiers");
      g.addName(land, "Ankara[i18n]: Ankara");
      g.addName(land, "Warsaw[i18n]: Warsaw");
      g.addName(land, "Copenhagen[i18n]: Copenhagen");
      g.addName(land, "Lagos[i18n]: Lagos");
      g.addName(land, "Dallas[i18n]: Dallas");
      g.addName(land, "Osaka[i18n]: Osaka");
      g.addName(land, "Perth[i18n]: Perth");
      g.addName(land, "Auckland[i18n]: Auckland");
      g.addName(land, "Honolulu[i18n]: Honolulu");
      g.addName(land, "Bordeaux[i18n]: Bordeaux");
      g.addName(land, "Porto[i18n]: Porto");
      g.addName(land, "Naples[i18n]: Naples");
      g.addName(land, "Tehran[i18n]: Tehran");
      g.addName(land, "Colombo[i18n]: Colombo");
      g.addName(land, "Hiroshima[i18n]: Hiroshima");
      g.addName(land, "Brussels[i18n]: Brussels");
      g.addName(land, "Dhaka[i18n]: Dhaka");
      g.addName(land, "PanamaCity[i18n]: Panama City");
      g.addName(land, "Seattle[i18n]: Seattle");
      g.addName(land, "Calgary[i18n]: Calgary");
      g.addName(land, "Vancouver[i18n]: Vancouver");
      g.addName(land, "Karachi[i18n]: Karachi");
      g.addName(land, "Nairobi[i18n]: Nairobi");
      g.addName(land, "SantaCruz[i18n]: Santa Cruz");
      g.addName(land, "Caracas[i18n]: Caracas");
      g.addName(land, "LaPaz[i18n]: La Paz");
      g.addName(land, "Zagreb[i18n]: Zagreb");
      g.addName(land, "Sarajevo[i18n]: Sarajevo");
      // Keys drop spaces and punctuation, so "St. Petersburg" has the key StPetersburg.
      g.addName(land, "StPetersburg[i18n]: St. Petersburg");
      g.addName(land, "Kathmandu[i18n]: Kathmandu");
      g.addName(land, "Singapore[i18n]: Singapore");
      g.addName(land, "Tripoli[i18n]: Tripoli");
      g.addName(land, "NewJersey[i18n]: New Jersey");
    }

    // The tree is refreshed last, after the info, the playback settings and the names are all in
    // place.
    screen.panel.refreshTree();
  }

  /**
   * On failure the project is left as it was: only the dialog is closed and the exception is
   * shown.
   */
  @Override
  public void handleError(Exception e) {
    // The dialog is closed first here too, as in handleSuccess.
    dialog.close();
    Dialogs.showError(e);
  }
}
