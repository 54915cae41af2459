package app.game.save;

public class World {
  public R_actorAt_int actorAt(int a0) { return null; }
  public R_addEvents_MessageA addEvents(app.net.protocol.message.Message[] a0) { return null; }
  public R_addUnit_Count_ElementData_Element addUnit(app.id.Count a0, app.civ.ElementData a1, app.civ.Element a2) { return null; }
  public R_addUnitAt_Count_ElementData_int_int addUnitAt(app.id.Count a0, app.civ.ElementData a1, int a2, int a3) { return null; }
  public R_advanceEnvironment advanceEnvironment() { return null; }
  public R_allActorsReady allActorsReady() { return null; }
  public R_applyPendingEvents applyPendingEvents() { return null; }
  public R_applyRuleFlagsToActors applyRuleFlagsToActors() { return null; }
  public R_applyText_String applyText(String a0) { return null; }
  public R_assignPieceOwners assignPieceOwners() { return null; }
  public R_canRemove_Item canRemove(app.diplomacy.Item a0) { return null; }
  public R_canRemove_Unit2 canRemove(app.diplomacy.Unit2 a0) { return null; }
  public R_cardAt_int cardAt(int a0) { return null; }
  public R_clearBoard clearBoard() { return null; }
  public R_clearMarkers clearMarkers() { return null; }
  public R_countReadyActors countReadyActors() { return null; }
  public R_countWaitingActors countWaitingActors() { return null; }
  public R_findActiveMatter findActiveMatter() { return null; }
  public R_findActorById_User findActorById(app.account.status.User a0) { return null; }
  public R_findCard_Count findCard(app.id.Count a0) { return null; }
  public R_findCashMatter findCashMatter() { return null; }
  public R_findElement_Count findElement(app.id.Count a0) { return null; }
  public R_findUnit_Count findUnit(app.id.Count a0) { return null; }
  public R_findUnitFor_User findUnitFor(app.account.status.User a0) { return null; }
  public R_generateMaps_SeededRandom generateMaps(app.noise.SeededRandom a0) { return null; }
  public R_getActiveTieCount getActiveTieCount() { return null; }
  public R_getActor_int getActor(int a0) { return null; }
  public R_getActorAt_int getActorAt(int a0) { return null; }
  public R_getActorCount getActorCount() { return null; }
  public R_getActorFor_Count getActorFor(app.id.Count a0) { return null; }
  public R_getAgreement_Count getAgreement(app.id.Count a0) { return null; }
  public R_getAgreementAfter_int getAgreementAfter(int a0) { return null; }
  public R_getArmy_Count getArmy(app.id.Count a0) { return null; }
  public R_getArmy_int getArmy(int a0) { return null; }
  public R_getArmyCount getArmyCount() { return null; }
  public R_getBeliefCount getBeliefCount() { return null; }
  public R_getBoard getBoard() { return null; }
  public R_getCalendar getCalendar() { return null; }
  public R_getCamp getCamp() { return null; }
  public R_getCapital getCapital() { return null; }
  public R_getCard getCard() { return null; }
  public R_getCard_Count getCard(app.id.Count a0) { return null; }
  public R_getCard_int getCard(int a0) { return null; }
  public R_getCardAt_int getCardAt(int a0) { return null; }
  public R_getCardCount getCardCount() { return null; }
  public R_getCardFor_Count getCardFor(app.id.Count a0) { return null; }
  public R_getCashCard getCashCard() { return null; }
  public R_getCategory getCategory() { return null; }
  public R_getChangeLog getChangeLog() { return null; }
  public R_getCivAt_int getCivAt(int a0) { return null; }
  public R_getClock getClock() { return null; }
  public R_getConditionAt_int getConditionAt(int a0) { return null; }
  public R_getConditionCount getConditionCount() { return null; }
  public R_getCostCard getCostCard() { return null; }
  public R_getCostResource getCostResource() { return null; }
  public R_getCulture_int getCulture(int a0) { return null; }
  public R_getCultureCount getCultureCount() { return null; }
  public R_getCurrency getCurrency() { return null; }
  public R_getCurrentCard getCurrentCard() { return null; }
  public R_getCurrentPlayer getCurrentPlayer() { return null; }
  public R_getCurrentTurn getCurrentTurn() { return null; }
  public R_getDataFor_Count getDataFor(app.id.Count a0) { return null; }
  public R_getDefaultCard getDefaultCard() { return null; }
  public R_getDepot getDepot() { return null; }
  public R_getElement_Count getElement(app.id.Count a0) { return null; }
  public R_getElement_int getElement(int a0) { return null; }
  public R_getElementCount getElementCount() { return null; }
  public R_getElementData_Count getElementData(app.id.Count a0) { return null; }
  public R_getElementData_int getElementData(int a0) { return null; }
  public R_getElementDataAt_int getElementDataAt(int a0) { return null; }
  public R_getElementDataCount getElementDataCount() { return null; }
  public R_getElementDataFor_Count getElementDataFor(app.id.Count a0) { return null; }
  public R_getElementFor_Count getElementFor(app.id.Count a0) { return null; }
  public R_getEntityAt_int getEntityAt(int a0) { return null; }
  public R_getEstate_int getEstate(int a0) { return null; }
  public R_getEstateCount getEstateCount() { return null; }
  public R_getEstateFor_Count getEstateFor(app.id.Count a0) { return null; }
  public R_getEventAfter_int getEventAfter(int a0) { return null; }
  public R_getFirstAgreement getFirstAgreement() { return null; }
  public R_getFirstEvent getFirstEvent() { return null; }
  public R_getGoal getGoal() { return null; }
  public R_getGrid getGrid() { return null; }
  public R_getGroupAt_int getGroupAt(int a0) { return null; }
  public R_getGroupCount getGroupCount() { return null; }
  public R_getHolderFor_Count getHolderFor(app.id.Count a0) { return null; }
  public R_getInvention_int getInvention(int a0) { return null; }
  public R_getInventionAt_int getInventionAt(int a0) { return null; }
  public R_getInventionCount getInventionCount() { return null; }
  public R_getInventionFor_Count getInventionFor(app.id.Count a0) { return null; }
  public R_getItem_int getItem(int a0) { return null; }
  public R_getItemAt_int getItemAt(int a0) { return null; }
  public R_getItemCount getItemCount() { return null; }
  public R_getJournal getJournal() { return null; }
  public R_getLabel getLabel() { return null; }
  public R_getLastAgreementIndex getLastAgreementIndex() { return null; }
  public R_getLastMatterIndex getLastMatterIndex() { return null; }
  public R_getLastPendingEvent getLastPendingEvent() { return null; }
  public R_getLastPlayerIndex getLastPlayerIndex() { return null; }
  public R_getLayer_int getLayer(int a0) { return null; }
  public R_getLayerCount getLayerCount() { return null; }
  public R_getLeague_int getLeague(int a0) { return null; }
  public R_getLeagueCount getLeagueCount() { return null; }
  public R_getLock_Count getLock(app.id.Count a0) { return null; }
  public R_getMainCard getMainCard() { return null; }
  public R_getMap getMap() { return null; }
  public R_getMatterAfter_int getMatterAfter(int a0) { return null; }
  public R_getMatterAt_int getMatterAt(int a0) { return null; }
  public R_getMaxPlayers getMaxPlayers() { return null; }
  public R_getMoneyCard getMoneyCard() { return null; }
  public R_getNation_int getNation(int a0) { return null; }
  public R_getNationAt_int getNationAt(int a0) { return null; }
  public R_getNationCount getNationCount() { return null; }
  public R_getNationFor_Count getNationFor(app.id.Count a0) { return null; }
  public R_getNoticeAt_int getNoticeAt(int a0) { return null; }
  public R_getNoticeCount getNoticeCount() { return null; }
  public R_getNoticeFor_Count getNoticeFor(app.id.Count a0) { return null; }
  public R_getOptions getOptions() { return null; }
  public R_getOrigin getOrigin() { return null; }
  public R_getOwner_Count getOwner(app.id.Count a0) { return null; }
  public R_getPendingClock getPendingClock() { return null; }
  public R_getPendingEvents getPendingEvents() { return null; }
  public R_getPieceAt_int getPieceAt(int a0) { return null; }
  public R_getPieceById_Count getPieceById(app.id.Count a0) { return null; }
  public R_getPieceCount getPieceCount() { return null; }
  public R_getPieceFor_Count getPieceFor(app.id.Count a0) { return null; }
  public R_getPlacementContext getPlacementContext() { return null; }
  public R_getPlayableCount getPlayableCount() { return null; }
  public R_getPlayer_int getPlayer(int a0) { return null; }
  public R_getPlayerAt_int getPlayerAt(int a0) { return null; }
  public R_getPlayerCount getPlayerCount() { return null; }
  public R_getPlayers getPlayers() { return null; }
  public R_getPort getPort() { return null; }
  public R_getPrimaryCost getPrimaryCost() { return null; }
  public R_getProfile_int getProfile(int a0) { return null; }
  public R_getProfileCount getProfileCount() { return null; }
  public R_getRandom getRandom() { return null; }
  public R_getRankingAt_int getRankingAt(int a0) { return null; }
  public R_getRankingCount getRankingCount() { return null; }
  public R_getRankings getRankings() { return null; }
  public R_getResource_int getResource(int a0) { return null; }
  public R_getResourceCount getResourceCount() { return null; }
  public R_getResources getResources() { return null; }
  public R_getRound getRound() { return null; }
  public R_getRuleFlags getRuleFlags() { return null; }
  public R_getRuleSet getRuleSet() { return null; }
  public R_getRules getRules() { return null; }
  public R_getScenario getScenario() { return null; }
  public R_getSessionCount getSessionCount() { return null; }
  public R_getSettings getSettings() { return null; }
  public R_getSettings2 getSettings2() { return null; }
  public R_getSiteFor_Count getSiteFor(app.id.Count a0) { return null; }
  public R_getSnapshots getSnapshots() { return null; }
  public R_getStatus getStatus() { return null; }
  public R_getStoryText getStoryText() { return null; }
  public R_getSupplyCard getSupplyCard() { return null; }
  public R_getTarget_int getTarget(int a0) { return null; }
  public R_getTargetAt_int getTargetAt(int a0) { return null; }
  public R_getTargetCount getTargetCount() { return null; }
  public R_getTaskTable getTaskTable() { return null; }
  public R_getTieAt_int getTieAt(int a0) { return null; }
  public R_getTieCount getTieCount() { return null; }
  public R_getTieFor_Count getTieFor(app.id.Count a0) { return null; }
  public R_getTitle getTitle() { return null; }
  public R_getTokenAt_int getTokenAt(int a0) { return null; }
  public R_getTokenCount getTokenCount() { return null; }
  public R_getTotalMatter getTotalMatter() { return null; }
  public R_getTurnCounter getTurnCounter() { return null; }
  public R_getTurnNumber getTurnNumber() { return null; }
  public R_getTurnPolicy getTurnPolicy() { return null; }
  public R_getUnit_Count getUnit(app.id.Count a0) { return null; }
  public R_getUnit_int getUnit(int a0) { return null; }
  public R_getUnitAt_int getUnitAt(int a0) { return null; }
  public R_getUnitByIndex_int getUnitByIndex(int a0) { return null; }
  public R_getUnitCount getUnitCount() { return null; }
  public R_getUnitFor_User getUnitFor(app.account.status.User a0) { return null; }
  public R_getUnitFor_Count getUnitFor(app.id.Count a0) { return null; }
  public R_getUnitIndexed_int getUnitIndexed(int a0) { return null; }
  public R_getUpkeepCard getUpkeepCard() { return null; }
  public R_getVictoryCondition getVictoryCondition() { return null; }
  public R_getViewport getViewport() { return null; }
  public R_hasActiveMatter hasActiveMatter() { return null; }
  public R_hasRankedOutcome hasRankedOutcome() { return null; }
  public R_hasReadyActor hasReadyActor() { return null; }
  public R_hasSupply hasSupply() { return null; }
  public R_hasUnownedUnits hasUnownedUnits() { return null; }
  public R_indexOfProfile_Profile indexOfProfile(app.diplomacy.Profile a0) { return null; }
  public R_isLocked isLocked() { return null; }
  public R_isRunning isRunning() { return null; }
  public R_isRunningUnitFor_User isRunningUnitFor(app.account.status.User a0) { return null; }
  public R_isSessionFriendly_int isSessionFriendly(int a0) { return null; }
  public R_isTaken_Unit2 isTaken(app.diplomacy.Unit2 a0) { return null; }
  public R_newElementId newElementId() { return null; }
  public R_nextTurnLocation nextTurnLocation() { return null; }
  public R_peekEventId peekEventId() { return null; }
  public R_peekUnitId peekUnitId() { return null; }
  public R_placePiece_Count_ElementData_int_int placePiece(app.id.Count a0, app.civ.ElementData a1, int a2, int a3) { return null; }
  public R_put_ElementData put(app.civ.ElementData a0) { return null; }
  public R_put_Layer put(app.climate.biome.Layer a0) { return null; }
  public R_put_Profile put(app.diplomacy.Profile a0) { return null; }
  public R_put_Army put(app.estate.codec.Army a0) { return null; }
  public R_put_Estate put(app.estate.codec.Estate a0) { return null; }
  public R_put_Target put(app.estate.codec.Target a0) { return null; }
  public R_put_Card put(app.model.card.Card a0) { return null; }
  public R_putLeague_Item putLeague(app.diplomacy.Item a0) { return null; }
  public R_putNation_Unit2 putNation(app.diplomacy.Unit2 a0) { return null; }
  public R_refreshTileControl refreshTileControl() { return null; }
  public R_removeActor_Element removeActor(app.civ.Element a0) { return null; }
  public R_removeActor_Unit removeActor(app.diplomacy.Unit a0) { return null; }
  public R_removeElement_Element removeElement(app.civ.Element a0) { return null; }
  public R_removeLeague_Item removeLeague(app.diplomacy.Item a0) { return null; }
  public R_removeNation_Unit2 removeNation(app.diplomacy.Unit2 a0) { return null; }
  public R_removePiece_Element removePiece(app.civ.Element a0) { return null; }
  public R_removeUnit_Unit removeUnit(app.diplomacy.Unit a0) { return null; }
  public R_reserveLocationId_Count reserveLocationId(app.id.Count a0) { return null; }
  public R_resolveArmy_Count resolveArmy(app.id.Count a0) { return null; }
  public R_resolveLocation_Unit resolveLocation(app.diplomacy.Unit a0) { return null; }
  public R_setCamp_Count setCamp(app.id.Count a0) { return null; }
  public R_setCapital_Count setCapital(app.id.Count a0) { return null; }
  public R_setClock_ClockState setClock(app.clock.timing.ClockState a0) { return null; }
  public R_setClockState_ClockState setClockState(app.clock.timing.ClockState a0) { return null; }
  public R_setDepot_Count setDepot(app.id.Count a0) { return null; }
  public R_setGameId_String setGameId(String a0) { return null; }
  public R_setLabelKey_String setLabelKey(String a0) { return null; }
  public R_setPackId_PackId setPackId(app.bundle.download.PackId a0) { return null; }
  public R_setPendingEvents_MessageA setPendingEvents(app.net.protocol.message.Message[] a0) { return null; }
  public R_setPort_Count setPort(app.id.Count a0) { return null; }
  public R_setResources_SeededRandom setResources(app.noise.SeededRandom a0) { return null; }
  public R_setRngState_DateFormatter setRngState(app.clock.sync.DateFormatter a0) { return null; }
  public R_setRunning_boolean setRunning(boolean a0) { return null; }
  public R_setScenario_ClockState setScenario(app.clock.timing.ClockState a0) { return null; }
  public R_setTurnPolicy_Count setTurnPolicy(app.id.Count a0) { return null; }
  public R_setWorld_SemanticVersion setWorld(app.version.SemanticVersion a0) { return null; }
  public R_unitAt_int unitAt(int a0) { return null; }
  public R_updatePieceVisibility updatePieceVisibility() { return null; }
  public R_updateVisibility updateVisibility() { return null; }
  public R_updateVisibility_int_int_boolean updateVisibility(int a0, int a1, boolean a2) { return null; }
  public static class R_actorAt_int {}
  public static class R_addEvents_MessageA {}
  public static class R_addUnit_Count_ElementData_Element {}
  public static class R_addUnitAt_Count_ElementData_int_int {}
  public static class R_advanceEnvironment {}
  public static class R_allActorsReady {}
  public static class R_applyPendingEvents {}
  public static class R_applyRuleFlagsToActors {}
  public static class R_applyText_String {}
  public static class R_assignPieceOwners {}
  public static class R_canRemove_Item {}
  public static class R_canRemove_Unit2 {}
  public static class R_cardAt_int {}
  public static class R_clearBoard {}
  public static class R_clearMarkers {}
  public static class R_countReadyActors {}
  public static class R_countWaitingActors {}
  public static class R_findActiveMatter {}
  public static class R_findActorById_User {}
  public static class R_findCard_Count {}
  public static class R_findCashMatter {}
  public static class R_findElement_Count {}
  public static class R_findUnit_Count {}
  public static class R_findUnitFor_User {}
  public static class R_generateMaps_SeededRandom {}
  public static class R_getActiveTieCount {}
  public static class R_getActor_int {}
  public static class R_getActorAt_int {}
  public static class R_getActorCount {}
  public static class R_getActorFor_Count {}
  public static class R_getAgreement_Count {}
  public static class R_getAgreementAfter_int {}
  public static class R_getArmy_Count {}
  public static class R_getArmy_int {}
  public static class R_getArmyCount {}
  public static class R_getBeliefCount {}
  public static class R_getBoard {}
  public static class R_getCalendar {}
  public static class R_getCamp {}
  public static class R_getCapital {}
  public static class R_getCard {}
  public static class R_getCard_Count {}
  public static class R_getCard_int {}
  public static class R_getCardAt_int {}
  public static class R_getCardCount {}
  public static class R_getCardFor_Count {}
  public static class R_getCashCard {}
  public static class R_getCategory {}
  public static class R_getChangeLog {}
  public static class R_getCivAt_int {}
  public static class R_getClock {}
  public static class R_getConditionAt_int {}
  public static class R_getConditionCount {}
  public static class R_getCostCard {}
  public static class R_getCostResource {}
  public static class R_getCulture_int {}
  public static class R_getCultureCount {}
  public static class R_getCurrency {}
  public static class R_getCurrentCard {}
  public static class R_getCurrentPlayer {}
  public static class R_getCurrentTurn {}
  public static class R_getDataFor_Count {}
  public static class R_getDefaultCard {}
  public static class R_getDepot {}
  public static class R_getElement_Count {}
  public static class R_getElement_int {}
  public static class R_getElementCount {}
  public static class R_getElementData_Count {}
  public static class R_getElementData_int {}
  public static class R_getElementDataAt_int {}
  public static class R_getElementDataCount {}
  public static class R_getElementDataFor_Count {}
  public static class R_getElementFor_Count {}
  public static class R_getEntityAt_int {}
  public static class R_getEstate_int {}
  public static class R_getEstateCount {}
  public static class R_getEstateFor_Count {}
  public static class R_getEventAfter_int {}
  public static class R_getFirstAgreement {}
  public static class R_getFirstEvent {}
  public static class R_getGoal {}
  public static class R_getGrid {}
  public static class R_getGroupAt_int {}
  public static class R_getGroupCount {}
  public static class R_getHolderFor_Count {}
  public static class R_getInvention_int {}
  public static class R_getInventionAt_int {}
  public static class R_getInventionCount {}
  public static class R_getInventionFor_Count {}
  public static class R_getItem_int {}
  public static class R_getItemAt_int {}
  public static class R_getItemCount {}
  public static class R_getJournal {}
  public static class R_getLabel {}
  public static class R_getLastAgreementIndex {}
  public static class R_getLastMatterIndex {}
  public static class R_getLastPendingEvent {}
  public static class R_getLastPlayerIndex {}
  public static class R_getLayer_int {}
  public static class R_getLayerCount {}
  public static class R_getLeague_int {}
  public static class R_getLeagueCount {}
  public static class R_getLock_Count {}
  public static class R_getMainCard {}
  public static class R_getMap {}
  public static class R_getMatterAfter_int {}
  public static class R_getMatterAt_int {}
  public static class R_getMaxPlayers {}
  public static class R_getMoneyCard {}
  public static class R_getNation_int {}
  public static class R_getNationAt_int {}
  public static class R_getNationCount {}
  public static class R_getNationFor_Count {}
  public static class R_getNoticeAt_int {}
  public static class R_getNoticeCount {}
  public static class R_getNoticeFor_Count {}
  public static class R_getOptions {}
  public static class R_getOrigin {}
  public static class R_getOwner_Count {}
  public static class R_getPendingClock {}
  public static class R_getPendingEvents {}
  public static class R_getPieceAt_int {}
  public static class R_getPieceById_Count {}
  public static class R_getPieceCount {}
  public static class R_getPieceFor_Count {}
  public static class R_getPlacementContext {}
  public static class R_getPlayableCount {}
  public static class R_getPlayer_int {}
  public static class R_getPlayerAt_int {}
  public static class R_getPlayerCount {}
  public static class R_getPlayers {}
  public static class R_getPort {}
  public static class R_getPrimaryCost {}
  public static class R_getProfile_int {}
  public static class R_getProfileCount {}
  public static class R_getRandom {}
  public static class R_getRankingAt_int {}
  public static class R_getRankingCount {}
  public static class R_getRankings {}
  public static class R_getResource_int {}
  public static class R_getResourceCount {}
  public static class R_getResources {}
  public static class R_getRound {}
  public static class R_getRuleFlags {}
  public static class R_getRuleSet {}
  public static class R_getRules {}
  public static class R_getScenario {}
  public static class R_getSessionCount {}
  public static class R_getSettings {}
  public static class R_getSettings2 {}
  public static class R_getSiteFor_Count {}
  public static class R_getSnapshots {}
  public static class R_getStatus {}
  public static class R_getStoryText {}
  public static class R_getSupplyCard {}
  public static class R_getTarget_int {}
  public static class R_getTargetAt_int {}
  public static class R_getTargetCount {}
  public static class R_getTaskTable {}
  public static class R_getTieAt_int {}
  public static class R_getTieCount {}
  public static class R_getTieFor_Count {}
  public static class R_getTitle {}
  public static class R_getTokenAt_int {}
  public static class R_getTokenCount {}
  public static class R_getTotalMatter {}
  public static class R_getTurnCounter {}
  public static class R_getTurnNumber {}
  public static class R_getTurnPolicy {}
  public static class R_getUnit_Count {}
  public static class R_getUnit_int {}
  public static class R_getUnitAt_int {}
  public static class R_getUnitByIndex_int {}
  public static class R_getUnitCount {}
  public static class R_getUnitFor_User {}
  public static class R_getUnitFor_Count {}
  public static class R_getUnitIndexed_int {}
  public static class R_getUpkeepCard {}
  public static class R_getVictoryCondition {}
  public static class R_getViewport {}
  public static class R_hasActiveMatter {}
  public static class R_hasRankedOutcome {}
  public static class R_hasReadyActor {}
  public static class R_hasSupply {}
  public static class R_hasUnownedUnits {}
  public static class R_indexOfProfile_Profile {}
  public static class R_isLocked {}
  public static class R_isRunning {}
  public static class R_isRunningUnitFor_User {}
  public static class R_isSessionFriendly_int {}
  public static class R_isTaken_Unit2 {}
  public static class R_newElementId {}
  public static class R_nextTurnLocation {}
  public static class R_peekEventId {}
  public static class R_peekUnitId {}
  public static class R_placePiece_Count_ElementData_int_int {}
  public static class R_put_ElementData {}
  public static class R_put_Layer {}
  public static class R_put_Profile {}
  public static class R_put_Army {}
  public static class R_put_Estate {}
  public static class R_put_Target {}
  public static class R_put_Card {}
  public static class R_putLeague_Item {}
  public static class R_putNation_Unit2 {}
  public static class R_refreshTileControl {}
  public static class R_removeActor_Element {}
  public static class R_removeActor_Unit {}
  public static class R_removeElement_Element {}
  public static class R_removeLeague_Item {}
  public static class R_removeNation_Unit2 {}
  public static class R_removePiece_Element {}
  public static class R_removeUnit_Unit {}
  public static class R_reserveLocationId_Count {}
  public static class R_resolveArmy_Count {}
  public static class R_resolveLocation_Unit {}
  public static class R_setCamp_Count {}
  public static class R_setCapital_Count {}
  public static class R_setClock_ClockState {}
  public static class R_setClockState_ClockState {}
  public static class R_setDepot_Count {}
  public static class R_setGameId_String {}
  public static class R_setLabelKey_String {}
  public static class R_setPackId_PackId {}
  public static class R_setPendingEvents_MessageA {}
  public static class R_setPort_Count {}
  public static class R_setResources_SeededRandom {}
  public static class R_setRngState_DateFormatter {}
  public static class R_setRunning_boolean {}
  public static class R_setScenario_ClockState {}
  public static class R_setTurnPolicy_Count {}
  public static class R_setWorld_SemanticVersion {}
  public static class R_unitAt_int {}
  public static class R_updatePieceVisibility {}
  public static class R_updateVisibility {}
  public static class R_updateVisibility_int_int_boolean {}
  public static class WorldSnapshot {}
  public static app.loader2.AbstractSerializer<World> FACTORY;
  public static Object GAME_OPTIONS;
}
