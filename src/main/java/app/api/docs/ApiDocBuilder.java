/*
 * Builds a localized rich-text reference for a web API by appending headings, paragraphs, bullet
 * and numbered lists, and one tinted HTML sample, in a fixed order, to a new RichDocument. The
 * endpoint catalogue is modeled as small nested holders: a Dataset holds Resources, a Resource
 * holds Endpoints, and an Endpoint holds Params. createLocalizedDocument fills these holders and
 * passes them to addResourceSection, which walks them and renders one list item per endpoint,
 * composing each URL path from the section name, dataset name and resource name. Text keys go
 * through PhoneNumberFacade.formatFor with the locale, and the code from SoftwareReport is spliced
 * into sample links and sample code.
 */
package app.api.docs;

import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.locale.AppLocale;
import app.net.http.UrlUtil;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;
import app.software.catalog.SoftwareReport;
import app.text.block.ListBlock;
import app.text.block.ListBlock.DelimiterStyle;
import app.text.block.ListBlock.NumberingStyle;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// The API document.
/// </summary>
public final class ApiDocBuilder
{
/*
 * public methods
 */

  public static RichDocument createDocument()
  {
    // Delegates with the default locale, so each call builds a fresh document exactly as the
    // localized variant would.
    return ApiDocBuilder.createLocalizedDocument(AppLocale.getDefault());
  }
  
  /**
   * Builds the whole document in one pass; the order of the add calls is the order of the content,
   * so moving a call moves that block in the output.
   */
  public static RichDocument createLocalizedDocument(AppLocale l)
  {
    // The report's code serves as the base for the server listing, every sample link and the HTML
    // sample's api variable further down.
    SoftwareReport r  = SoftwareReport.SoftwareReportHolder.getInstance();
    GameContext    gc = GameLauncher.ConfigStore.getCurrentGame();
    // The id is taken only when a current game exists and its base manager returns a non-null id;
    // otherwise the fixed string is used, so the account and picture sample links always end in an
    // id segment. getUserId is called twice, once for the null check and once for the value.
    String         guid = (gc != null && gc.getNetwork().getBaseManager().getUserId() != null) ? gc.getNetwork().getBaseManager().getUserId().toString() : "0001496e38-3de0-0000-000000-00000000";
    
    // Every section below is appended to this one instance, which is returned at the end.
    RichDocument d = RichDocument.createEmpty();

    // Section titles go through addFormattedText and body paragraphs through addSimpleText
    // throughout this method.
    d.addFormattedText(PhoneNumberFacade.formatFor(l,"APIReference[i18n]: API Reference"));
    // The two trailing arguments fill the {0} and {1} LINK targets, in that order.
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIReferenceOverviewETC[i18n]: The API provides a web service to query user information and more. The service follows the {LINK:{0}}REST{/LINK} design guidelines. Resource oriented HTTP URLs provide results in {LINK:{1}}JSON{/LINK} format.",
                                                                 "https://restfulapi.net",
                                                                 "https://www.json.org"));

    d.addFormattedText(PhoneNumberFacade.formatFor(l,"APIConnection[i18n]: Connection"));
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIConnectionOverviewETC[i18n]: Resource URLs have the following format."));
    // These templates are literal and not localized; the rw form has no resource name and the
    // ro-[type] form names one, which is the same split addResourceSection applies when it builds
    // endpoint paths.
    d.addItemsStyled(new String[] {"{LINE}http(s)://[server](:[port])/api/[path]-db/io-[name]/rw/[func]{/LINE}",
                                   "{LINE}http(s)://[server](:[port])/api/[path]-db/io-[name]/ro-[type]/[func]{/LINE}"},
                     NumberingStyle.BULLET);
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIConnectionServerETC[i18n]: Our API service is available at the following server address."));
    // Only the explanation after each bold template token goes through formatFor, so the tokens
    // read the same in every locale; the first item shows the report code after
    // UrlUtil.toGenericScheme.
    d.addItemsStyled(new String[] {"{BOLD}http(s)://[server](:[port]){/BOLD}: {LINE}"+UrlUtil.toGenericScheme(r.getCode())+"{/LINE}",
                                   "{BOLD}[path]-db{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionServerPathETC[i18n]: Databases available, e.g. \"user\" for user accounts or \"lair\" for access to game servers."),
                                   "{BOLD}io-[name]{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionServerNameETC[i18n]: Dataset within a database. For example for the user database, both access to \"user\" as well as user \"news\" is available."),
                                   "{BOLD}rw{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionServerRWETC[i18n]: The readable and writable interface for special functionality."),
                                   "{BOLD}ro-[type]{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionServerROTypeETC[i18n]: The table name to access (read-ONLY)."),
                                   "{BOLD}[func]{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionServerPathTypeETC[i18n]: The function to execute such as \"obj\" to query data or \"pic\" to return a related picture.")},
                     NumberingStyle.BULLET);
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIConnectionFormatsETC[i18n]: The following data formats are utilized."));
    // Unlike the list above, each whole item, bold label included, passes through formatFor; the
    // request item supplies the MIME type as its {0} argument.
    d.addItemsStyled(new String[] {PhoneNumberFacade.formatFor(l,"APIConnectionFormatCharsetETC[i18n]: {BOLD}Charset{/BOLD}: UTF-8 is used throughout for request and response data."),
                                   PhoneNumberFacade.formatFor(l,"APIConnectionFormatRequestETC[i18n]: {BOLD}Request Parameters{/BOLD}: encoded as \"{0}\" (same as for HTML forms).","application/x-www-form-urlencoded"),
                                   PhoneNumberFacade.formatFor(l,"APIConnectionFormatResponseETC[i18n]: {BOLD}Response{/BOLD}: output is delivered in JSON format for text. Image data is returned as image in binary format and defaults to PNG.")},
                     NumberingStyle.BULLET);
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIConnectionMethodsETC[i18n]: The following connection methods over HTTP are available."));
    // HTTP method names are kept outside the localized text so they stay literal.
    d.addItemsStyled(new String[] {"{BOLD}GET{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionMethodGETETC[i18n]: to read. The ONLY method that supports URL query parameters!"),
                                   "{BOLD}POST{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionMethodPOSTETC[i18n]: to add new data incl. other misc. commands."),
                                   "{BOLD}PUT{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionMethodPUTETC[i18n]: to alter/change."),
                                   "{BOLD}DELETE{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionMethodDELETEETC[i18n]: to remove."),
                                   "{BOLD}PATCH{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionMethodPATCHETC[i18n]: to partially update.")},
                     NumberingStyle.BULLET);
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIConnectionResponseCodesETC[i18n]: The follow response codes are utilized."));
    // Each status code is a literal bold label followed by its localized meaning.
    d.addItemsStyled(new String[] {"{BOLD}200{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionStatus200ETC[i18n]: if OK."),
                                   "{BOLD}204{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionStatus204ETC[i18n]: if OK and also indicates there will be no data sent (blank)."),
                                   "{BOLD}400{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionStatus400ETC[i18n]: bad request with e.g. input missing."),
                                   "{BOLD}401{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionStatus401ETC[i18n]: illegal access data, e.g. SALT wrong."),
                                   "{BOLD}403{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionStatus403ETC[i18n]: illegal access (insufficient permissions)."),
                                   "{BOLD}404{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionStatus404ETC[i18n]: not found, i.e. missing location."),
                                   "{BOLD}405{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionStatus405ETC[i18n]: method not allowed, e.g. GET instead of POST."),
                                   "{BOLD}410{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionStatus410ETC[i18n]: not found, but existed before (it's permanently gone!)."),
                                   "{BOLD}429{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionStatus429ETC[i18n]: too many requests per time (will temporarily block the user)."),
                                   "{BOLD}500{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionStatus500ETC[i18n]: internal error (something went wrong, could also be an input error)."),
                                   "{BOLD}501{/BOLD}: "+PhoneNumberFacade.formatFor(l,"APIConnectionStatus501ETC[i18n]: upcoming methods that aren't implemented yet.")},
                     NumberingStyle.BULLET);
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIConnectionResponseErrorETC[i18n]: For most error codes a more detailed error message is sent via a JSON."));
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIConnectionServerExampleETC[i18n]: Below are a few sample URLs."));
    // Each link target is the report code plus the full path, with the user id appended for the
    // account and profile entries, while the visible text shows the path with "..." in place of
    // the id. For example, with code B and id G, the account target is
    // B/api/user-db/io-user/ro-account/obj/G. The chat get-size path matches the one the HTML
    // sample requests.
    d.addItemsStyled(new String[] {PhoneNumberFacade.formatFor(l,"ServerTimeMS[i18n]: Server Time (ms)")+": {LINK:"+r.getCode()+"/api/user-db/io-user/rw/run-sync}/api/user-db/io-user/rw/run-sync{/LINK}",
                                   PhoneNumberFacade.formatFor(l,"AccountInfo[i18n]: Account Info")+": {LINK:"+r.getCode()+"/api/user-db/io-user/ro-account/obj/"+guid+"}/api/user-db/io-user/ro-account/obj/...{/LINK}",
                                   PhoneNumberFacade.formatFor(l,"ProfilePicture[i18n]: Profile Picture")+": {LINK:"+r.getCode()+"/api/user-db/io-user/ro-profile/pic/"+guid+"}/api/user-db/io-user/ro-profile/pic/...{/LINK}",
                                   PhoneNumberFacade.formatFor(l,"ConnectedToChat[i18n]: Connected to Chat")+": {LINK:"+r.getCode()+"/api/user-db/io-user-chat/rw/get-size}/api/user-db/io-user-chat/rw/get-size{/LINK}",
                                   PhoneNumberFacade.formatFor(l,"GameServers[i18n]: Game Servers")+": {LINK:"+r.getCode()+"/api/lair-db/io-room/ro-sheet/obj-list}/api/lair-db/io-room/ro-sheet/obj-list{/LINK}"},
                     NumberingStyle.BULLET);
    
    // authentication
    d.addFormattedText(PhoneNumberFacade.formatFor(l,"APIAuthentication[i18n]: Authentication"));
    // The header format is supplied as the {0} argument rather than being part of the translated
    // text.
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIAuthenticationOverviewETC[i18n]: An API key is required to access some of the resources. The key has to be set as a requests header field \"{0}\".","Authorization: APIKey <key>"));
    d.addItemsStyled(new String[] {"\"Authorization: APIKey ak_0123456789abcdef...\""}, NumberingStyle.BULLET);
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIAuthenticationGenerateETC[i18n]: The API key for a specific path can be generated as follows via POST request."));
    // Three numbered steps with dot delimiters. The second step joins several formatFor results
    // with newlines so each parameter sits on its own line within one item, and the third appends
    // a literal JSON sample after its localized label. Both links are built from
    // UrlUtil.withScheme applied to the report code with true.
    d.addItemsWithOptions(new String[] {PhoneNumberFacade.formatFor(l,"ObtainSaltViaXETC[i18n]: Obtain SALT via {LINK:{0}}/api/.../rw/api-salt{/LINK} function.",UrlUtil.withScheme(r.getCode(),true)+"/api/user-db/io-user/rw/api-salt"),
                                        PhoneNumberFacade.formatFor(l,"{BOLD}POST{/BOLD} {LINE}"+UrlUtil.withScheme(r.getCode(),true)+"/api/user-db/io-user/rw/gen-auth")+"{/LINE}\n"+PhoneNumberFacade.formatFor(l,"Parameter {LINE}name{/LINE}: The login username.")+"\n"+PhoneNumberFacade.formatFor(l,"Parameter {LINE}pass{/LINE}: The login password.")+"\n"+PhoneNumberFacade.formatFor(l,"Parameter {LINE}salt{/LINE}: SALT for resource path."),
                                        PhoneNumberFacade.formatFor(l,"ParseAPIKeyFromJSONETC[i18n]: Parse API key from JSON response:")+"\n"+"{\n  \"auth\": \"ak_0123456789abcdef...\"\n}"
                                        },
                                        NumberingStyle.NUMBER, DelimiterStyle.DOT);
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIAuthenticationLimitationsETC[i18n]: The API key for a resource path does not expire. It can be stored permanently. However, the following limitations apply:"));
    // The limits listed here are plain localized sentences; no values from the running game enter
    // this list.
    d.addItemsStyled(new String[] {PhoneNumberFacade.formatFor(l,"APIAuthenticationLimitPasswordChangeETC[i18n]: The API key has to be re-generated if the password is changed."),
                                   PhoneNumberFacade.formatFor(l,"APIAuthenticationLimitSaltChangedETC[i18n]: If the SALT changes, the API key needs to be updated as well (not likely)."),
                                   PhoneNumberFacade.formatFor(l,"APIAuthenticationLimitResourcePathsETC[i18n]: The SALT for some resource paths, especially secondary game servers, is different. For those SALTs, a specific API key has to be generated to access the resource."),
                                   PhoneNumberFacade.formatFor(l,"APIAuthenticationSecureHttpsETC[i18n]: Please use a secure HTTP connection, i.e. {LINE}https://...{/LINE} for all requests that generate or use authentication keys.")},
                     NumberingStyle.BULLET);
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIAuthenticationAfterwordETC[i18n]: Confused? The good news is, the API key is currently not required for most operations.  Only specific restricted resources require an API key for access."));

    // resources
    d.addFormattedText(PhoneNumberFacade.formatFor(l,"APIResourcesX[i18n]: Resources"));
    // From here on, resources are described through the Dataset, Resource and Endpoint holders
    // rather than direct add calls.
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIResourcesOverviewETC[i18n]: Below is the list of available resources for the API each for a specific resource {BOLD}[path]-db{/BOLD} (database)."));
    
    // resources - shared endpoint paths
    final String[] OBJ  = { "obj/<id>", "get?id=<id>" };
    // Each array lists alternative path forms for one endpoint, and each element is rendered as
    // its own line. createWithPaths stores the array reference, so every endpoint built from the
    // same array shares it, and editing an element would change all of them.
    final String[] PIC  = { "pic/<id>", "get-pict?id=<id>" };
    final String[] LIST = { "obj-list", "get-list?start=<start>&limit=<limit>" };
    // A single form, so endpoints built from it render one path line.
    final String[] SIZE = { "get-size" };

    // io-news (descriptions stay unformatted here, they are localized when the section is added)
    Dataset news = Dataset.create("news","APIResourceNameNewsOverviewETC[i18n]: The {BOLD}io-news{/BOLD} dataset provides access to news entries posted.");
    // The resource is named, so its endpoint renders under ro-entry; rendered within the "user"
    // section this gives /api/user-db/io-news/ro-entry/obj-list plus a second line for the
    // get-list form.
    Resource newsE = Resource.createNamed("entry");
    Endpoint news0 = Endpoint.createWithPaths(LIST,"GET","NewsEntryOutputETC[i18n]: Returns news entries.");
    // Passing true makes the rendered line read "Parameter start (optional): ..."; these plain
    // descriptions are still passed through formatFor at render time.
    news0.addOptionalParam("start","The start index (defaults to 0).",true);
    news0.addOptionalParam("limit","The max. number to return (capped).",true);
    newsE.addEndpoint(news0);
    news.addResource(newsE);    
    
    // io-user
    Dataset user = Dataset.create("user",
                                  "APIResourceNameUserOverviewETC[i18n]: The {BOLD}io-user{/BOLD} dataset provides access to user related information such as username, account status, creation date, last login date, profile picture and more.");

    // An unnamed resource, so every endpoint here renders under the rw segment, for example
    // /api/user-db/io-user/rw/api-salt.
    Resource user0 = Resource.create();
    user0.addEndpoint(Endpoint.create("api-salt","GET","ReturnsTheSaltETC[i18n]: Returns the salt."));
    user0.addEndpoint(Endpoint.create("net","GET","ObtainRemoteIPETC[i18n]: Our remote IP as seen by the server."));
    user0.addEndpoint(Endpoint.create("run-ping","GET","PingsTheResourceETC[i18n]: Pings the resource."));
    user0.addEndpoint(Endpoint.create("run-sync","GET","ResourceTimeETC[i18n]: Resource time."));
    user0.addEndpoint(Endpoint.create("get-conf","GET","ResourceConfigurationETC[i18n]: Resource configuration."));
    // Its three required parameters mirror the second numbered step of the authentication section.
    Endpoint user1 = Endpoint.create("gen-auth","POST","GeneratesAPIKeyETC[i18n]: Generates API key.");
    user1.addParam("name","TheLoginUsernameETC[i18n]: The login username.");
    user1.addParam("pass","TheLoginPasswordETC[i18n]: The login password.");
    user1.addParam("salt","SALTForResourceETC[i18n]: SALT for resource path.");
    user0.addEndpoint(user1);
    // The query part is part of the path string itself and is printed verbatim; the name parameter
    // is listed again below it.
    Endpoint user2 = Endpoint.create("has-user?name=<name>","GET","UserExistsCheckETC[i18n]: Check if user exists.");
    user2.addParam("name","TheLoginUsernameETC[i18n]: The login username.");
    user0.addEndpoint(user2);    
    Endpoint user3 = Endpoint.create("get-user?name=<name>","GET","ReturnUserIDETC[i18n]: The user ID for a username.");
    user3.addParam("name","TheLoginUsernameETC[i18n]: The login username.");
    user0.addEndpoint(user3);
    user.addResource(user0);
    // Built from OBJ and PIC, so each endpoint renders two GET lines, for example
    // /api/user-db/io-user/ro-account/obj/<id> and /api/user-db/io-user/ro-account/get?id=<id>.
    Resource user1a = Resource.createNamed("account");
    Endpoint user11 = Endpoint.createWithPaths(OBJ,"GET","UserAccountInformationETC[i18n]: User account information.");
    user11.addParam("id","The user ID.");
    user1a.addEndpoint(user11);    
    Endpoint user12 = Endpoint.createWithPaths(PIC,"GET","UserAccountPictureETC[i18n]: User account picture (same as profile).");
    user12.addParam("id","The user ID.");
    user1a.addEndpoint(user12);    
    user.addResource(user1a);    
    // Same endpoint shapes as account; only the ro- segment differs, giving ro-profile paths.
    Resource user4 = Resource.createNamed("profile");
    Endpoint user41 = Endpoint.createWithPaths(OBJ,"GET","UserProfileInformationETC[i18n]: User profile information.");
    user41.addParam("id","The user ID.");
    user4.addEndpoint(user41);
    Endpoint user42 = Endpoint.createWithPaths(PIC,"GET","UserProfilePictureETC[i18n]: User profile picture.");
    user42.addParam("id","The user ID.");
    user4.addEndpoint(user42);    
    user.addResource(user4);
    
    // io-user-chat
    Dataset chat = Dataset.create("user-chat",PhoneNumberFacade.formatFor(l,"APIResourceNameChatOverviewETC[i18n]: The {BOLD}io-{0}-chat{/BOLD} dataset provides access to the chat system.","user"));
    Resource chat0 = Resource.create();
    chat0.addEndpoint(Endpoint.create("get-size","GET","ReturnsTheNumberOfChatUsersETC[i18n]: Returns the number of connected chat users."));
    chat.addResource(chat0);

    // io-user: all sets
    addResourceSection(l,d,"user",user,chat,news);

    // io-room
    Dataset lair = Dataset.create("room","APIResourceNameLairOverviewETC[i18n]: The {BOLD}io-room{/BOLD} dataset provides access to available game servers and details on how to connect to them via API.");
    // The five rw endpoints are repeated with new instances for each dataset; only the dataset
    // segment of the rendered path differs.
    Resource room0 = Resource.create();
    room0.addEndpoint(Endpoint.create("api-salt","GET","ReturnsTheSaltETC[i18n]: Returns the salt."));
    room0.addEndpoint(Endpoint.create("net","GET","ObtainRemoteIPETC[i18n]: Our remote IP as seen by the server."));
    room0.addEndpoint(Endpoint.create("run-ping","GET","PingsTheResourceETC[i18n]: Pings the resource."));
    room0.addEndpoint(Endpoint.create("run-sync","GET","ResourceTimeETC[i18n]: Resource time."));
    room0.addEndpoint(Endpoint.create("get-conf","GET","ResourceConfigurationETC[i18n]: Resource configuration."));
    lair.addResource(room0);
    Resource room1 = Resource.createNamed("sheet");
    // Renders as /api/lair-db/io-room/ro-sheet/obj-list and
    // /api/lair-db/io-room/ro-sheet/get-list?start=<start>&limit=<limit>.
    Endpoint room11 = Endpoint.createWithPaths(LIST,"GET","RoomListOutputETC[i18n]: Returns available game servers.");
    room11.addOptionalParam("start","The start index (defaults to 0).",true);
    room11.addOptionalParam("limit","The max. number to return (capped).",true);
    room1.addEndpoint(room11);
    room1.addEndpoint(Endpoint.createWithPaths(SIZE,"GET","RoomSizeOutputETC[i18n]: Returns the number of rooms."));
    lair.addResource(room1);

    // io-room: all set
    addResourceSection(l,d,"lair",lair);

    // io-play
    Dataset play = Dataset.create("play","APIResourceNamePlayOverviewETC[i18n]: The {BOLD}io-play{/BOLD} dataset provides access to {BOLD}plays{/BOLD} which can have one or more {BOLD}games{/BOLD}. A play can be a tournament, league or a single match.");
    Resource play0 = Resource.create();
    play0.addEndpoint(Endpoint.create("api-salt","GET","ReturnsTheSaltETC[i18n]: Returns the salt."));
    play0.addEndpoint(Endpoint.create("net","GET","ObtainRemoteIPETC[i18n]: Our remote IP as seen by the server."));
    play0.addEndpoint(Endpoint.create("run-ping","GET","PingsTheResourceETC[i18n]: Pings the resource."));
    play0.addEndpoint(Endpoint.create("run-sync","GET","ResourceTimeETC[i18n]: Resource time."));
    play0.addEndpoint(Endpoint.create("get-conf","GET","ResourceConfigurationETC[i18n]: Resource configuration."));
    play.addResource(play0);
    // It reuses the resource name "sheet"; the paths stay distinct because the dataset segment
    // differs.
    Resource play1 = Resource.createNamed("sheet");
    Endpoint play11 = Endpoint.createWithPaths(LIST,"GET","PlayListOutputETC[i18n]: Returns the plays list.");
    play11.addOptionalParam("start","The start index (defaults to 0).",true);
    play11.addOptionalParam("limit","The max. number to return (capped).",true);
    play1.addEndpoint(play11);
    play1.addEndpoint(Endpoint.createWithPaths(SIZE,"GET","PlaySizeOutputETC[i18n]: Returns the number of plays."));
    play.addResource(play1);

    // io-game
    Dataset game = Dataset.create("game","APIResourceNameGameOverviewETC[i18n]: The {BOLD}io-game{/BOLD} dataset provides access to {BOLD}games{/BOLD}. A game is a single executed actual game. It can belong to a tournament, league or be a regular match.");
    Resource game0 = Resource.create();
    game0.addEndpoint(Endpoint.create("api-salt","GET","ReturnsTheSaltETC[i18n]: Returns the salt."));
    game0.addEndpoint(Endpoint.create("net","GET","ObtainRemoteIPETC[i18n]: Our remote IP as seen by the server."));
    game0.addEndpoint(Endpoint.create("run-ping","GET","PingsTheResourceETC[i18n]: Pings the resource."));
    game0.addEndpoint(Endpoint.create("run-sync","GET","ResourceTimeETC[i18n]: Resource time."));
    game0.addEndpoint(Endpoint.create("get-conf","GET","ResourceConfigurationETC[i18n]: Resource configuration."));
    game.addResource(game0);
    Resource game1 = Resource.createNamed("sheet");
    Endpoint game11 = Endpoint.createWithPaths(LIST,"GET","GameListOutputETC[i18n]: Returns the games list.");
    game11.addOptionalParam("start","The start index (defaults to 0).",true);
    game11.addOptionalParam("limit","The max. number to return (capped).",true);
    game1.addEndpoint(game11);
    game1.addEndpoint(Endpoint.createWithPaths(SIZE,"GET","GameSizeOutputETC[i18n]: Returns the number of games."));
    game.addResource(game1);
    
    // io-play, io-game: all set
    addResourceSection(l,d,"room",play,game);

    // This note is placed directly after the play and game section it refers to, with the generic
    // form of the report code as {0}.
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIResourcePathRoomImportantETC[i18n]: IMPORTANT: The {LINE}http(s)://...{/LINE} server address for {BOLD}io-play{/BOLD} and {BOLD}io-game{/BOLD} has to be obtained via {BOLD}lair-db{/BOLD}. The URL is NOT {LINE}{0}{/LINE} unless specified otherwise.",UrlUtil.toGenericScheme(r.getCode())));

    // example
    d.addFormattedText(PhoneNumberFacade.formatFor(l,"APIExample[i18n]: Example"));
    // The library's home page is supplied as the {0} link target.
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIExampleOverviewETC[i18n]: Below is a simple example of a web page in HTML format that connects to the server and display the number of users connected to the chat. {LINK:{0}}JQuery{/LINK} is used as a helper class to connect to the server and update the web page.","https://jquery.com/"));
		// The HTML sample is one emphasized block with every line wrapped in TINT markers, using
		// different tint values for markup, comments and active code. The api variable is the
		// report code, so the sample requests the same chat get-size path as the sample link and
		// writes json.size into the span.
		d.addEmphasis("{TINT:ff808080}<!DOCTYPE html>\n"+
									"<html>\n"+
									"<head>\n{/TINT}"+
                  "{TINT:ffd0d0d0}    <!-- HTML Title: title of our document. -->\n{/TINT}"+
                  "{TINT:ff808080}    <title>API Example</title>\n{/TINT}"+
                  "{TINT:ffd0d0d0}    <!-- JQuery: helper class for network I/O. -->\n{/TINT}"+
                  "{TINT:ff808080}    <script src=\"https://code.jquery.com/jquery-3.3.1.min.js\"></script>\n"+
                  "</head>\n"+
                  "<body>\n{/TINT}"+
                  "{TINT:ffd0d0d0}    <!-- HTML: number of connected users will go here. -->\n{/TINT}"+
                  "{TINT:fff3d804}    Connected Users: <span id=\"connected-id\">...</span>\n{/TINT}"+
                  "{TINT:ffd0d0d0}    <!-- JavaScript: we use JQuery to load the user count. -->\n{/TINT}"+
                  "{TINT:ff808080}    <script>\n{/TINT}"+
                  "{TINT:ffd0d0d0}        // call the URL and load number of users\n{/TINT}"+
                  "{TINT:fff3d804}        var api = '"+r.getCode()+"';\n        $.getJSON(api + '/api/user-db/io-user-chat/rw/get-size', function(json) {\n{/TINT}"+
                  "{TINT:ffd0d0d0}            // result received: update the HTML with the # of users\n{/TINT}"+
                  "{TINT:fff3d804}            $('#connected-id').html(json.size);\n        });\n{/TINT}"+
                  "{TINT:ff808080}    </script>\n"+
                  "</body>\n"+
                  "</html>\n{/TINT}");
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIExampleHowToETC[i18n]: Save the above example as 'example.html' and open it in a browser."));

    d.addFormattedText(PhoneNumberFacade.formatFor(l,"APIMiscellaneous[i18n]: Miscellaneous"));
    d.addSimpleText(PhoneNumberFacade.formatFor(l,"APIMiscellaneousOverviewETC[i18n]: Please provide feedback if you would like to see additional functionality that's currently not available. Also contact us to improve the documentation and request explanations if needed."));
    
    // The caller receives the fully built document.
    return d;
  }

/*
 * resource sections
 */
  
  public static void addResourceSection(AppLocale l, RichDocument d, String res, ApiDocBuilder.Dataset... dbs)
  {
    // The heading names the section with res as {0}; res also becomes the [path]-db segment of
    // every path rendered below.
    d.addFormattedText(PhoneNumberFacade.formatFor(l,"APIResourcePathX[i18n]: Resource Path: \"{0}\"",res));
    
    // Each dataset yields one paragraph and one bullet list, in argument order; with no datasets,
    // only the heading is added.
    for(int i=0; i<dbs.length; i++)
    {
      ApiDocBuilder.Dataset db = dbs[i];
      
      // The stored description is treated as a text key and localized here at render time.
      d.addSimpleText(PhoneNumberFacade.formatFor(l,ApiDocBuilder.Dataset.getDescription(db)));
      
      // The size argument is the resource count times 8; for example, the io-user dataset has 3
      // resources, giving 24.
      ListBlock r = ListBlock.create(ApiDocBuilder.Dataset.getResources(db).size()*8);
      r.setBulletType(NumberingStyle.BULLET);
      r.setDelimiter(null);
      r.setEmphasis(null);
      d.add(r);

      for(int k=0; k<ApiDocBuilder.Dataset.getResources(db).size(); k++)
      {
        // The cast is required because getResources returns a raw List.
        ApiDocBuilder.Resource rs = (ApiDocBuilder.Resource)ApiDocBuilder.Dataset.getResources(db).get(k);
        
        String          dl  = null;
        // A null resource name selects the rw prefix; otherwise ro-<name> is used. For example,
        // res "lair", dataset "room" and resource "sheet" give /api/lair-db/io-room/ro-sheet/.
        if (ApiDocBuilder.Resource.getName(rs) == null)
          dl = "/api/"+res+"-db/io-"+ApiDocBuilder.Dataset.getName(db)+"/rw/";
        else
          dl = "/api/"+res+"-db/io-"+ApiDocBuilder.Dataset.getName(db)+"/ro-"+ApiDocBuilder.Resource.getName(rs)+"/";
        
        // Each endpoint becomes one list item: its path lines, a newline, the localized summary, a
        // newline, then its parameter lines. With no parameters the item ends in that trailing
        // newline.
        for(int n=0; n<ApiDocBuilder.Resource.getEndpoints(rs).size(); n++)
        {
          ApiDocBuilder.Endpoint et  = (ApiDocBuilder.Endpoint)ApiDocBuilder.Resource.getEndpoints(rs).get(n);
          String                 des = "";
          
          // dl endpoints
          for(int f=0; f<ApiDocBuilder.Endpoint.getPaths(et).length; f++)
          {
            // A newline is inserted only between lines, so the first path line has no leading
            // break.
            if (des.length() > 0) des += "\n";
            // For example: {BOLD}GET{/BOLD} {LINE}/api/user-db/io-user/ro-account/obj/<id>{/LINE}.
            des += "{BOLD}"+ApiDocBuilder.Endpoint.getMethod(et)+"{/BOLD}"+" {LINE}"+dl+ApiDocBuilder.Endpoint.getPaths(et)[f]+"{/LINE}";
          }
          
          // parameters
          String ds = "";
          
          // dl parameter
          for(int f=0; f<ApiDocBuilder.Endpoint.getParams(et).size(); f++)
          {
            ApiDocBuilder.Param p = (ApiDocBuilder.Param)ApiDocBuilder.Endpoint.getParams(et).get(f);
            
            // Parameter lines are joined the same way as the path lines, with no leading break.
            if (ds.length() > 0) ds += "\n";
            // The word "Parameter" and the optional marker are literal; only the description is
            // localized, for example Parameter {LINE}limit{/LINE} (optional): followed by the
            // localized description.
            ds += "Parameter {LINE}"+ApiDocBuilder.Param.getName(p)+"{/LINE}"+(ApiDocBuilder.Param.isOptional(p) ? " (optional)" : "")+": "+PhoneNumberFacade.formatFor(l,ApiDocBuilder.Param.getDescription(p));
          }
          
          // dl description
          r.addText(des+"\n"+
                    PhoneNumberFacade.formatFor(l,ApiDocBuilder.Endpoint.getSummary(et))+"\n"+
                    ds);
        }
      }
    }
  }
  
  /**
   * A group of endpoints within a dataset. A null name makes addResourceSection render its
   * endpoints under rw; a non-null name renders them under ro-<name>.
   */
  private static final class Resource
  {
  /*
   * local variables
   */
    
    public String              name;
    /**
     * Insertion order here is the order in which the endpoints are rendered.
     */
    public List<Endpoint>      endpoints;
    
  /*
   * constructor
   */
    
    public Resource()
    {
    }
  
  /*
   * public local methods
   */
  
    public static Resource create()
    {
      // Creates an unnamed resource, which selects the rw form.
      return createNamed(null);
    }
    
    public static Resource createNamed(String name)
    {
      Resource p = new Resource();
      p.name      = name;
      // 8 is only the starting capacity; the list grows past it as needed.
      p.endpoints = new ArrayList<Endpoint>(8);
      return p;
    }
    
    public Resource addEndpoint(Endpoint e)
    {
      endpoints.add(e);
      // Returns this so calls could be chained; the code shown here calls it as a plain statement.
      return this;
    }
  
  /*
   * accessors
   */
    
    public static String getName(Resource r)
    {
      return r.name;
    }

    /**
     * Returns the live list as a raw List, so callers cast each element.
     */
    public static List getEndpoints(Resource r)
    {
      return r.endpoints;
    }
  }
  
  /**
   * One or more alternative path forms that share a method, summary and parameter list; each path
   * form renders on its own line.
   */
  private static final class Endpoint
  {
  /*
   * local variables
   */
    
    public String[]            paths;
    public String              method;
    /**
     * Holds a text key that is localized only at render time.
     */
    public String              summary;
    public List<Param>         params;
    
  /*
   * constructor
   */
    
    public Endpoint()
    {
    }
  
  /*
   * public local methods
   */
    
    public static Endpoint create(String path, String method, String summary)
    {
      // Wraps the single path in a one-element array so rendering always loops over an array.
      return createWithPaths(new String[] { path }, method, summary);
    }
    
    public static Endpoint createWithPaths(String[] paths, String method, String summary)
    {
      Endpoint p = new Endpoint();
      // The array reference is stored directly, so shared arrays such as LIST are shared by every
      // endpoint built from them.
      p.paths   = paths;
      p.method  = method;
      // Starts empty; with no parameters added, the rendered item lists no parameter lines.
      p.params  = new ArrayList<Param>(2);
      p.summary = summary;
      return p;
    }
    
    public Endpoint addParam(String name, String description)
    {
      // Adds a required parameter, which renders without the optional marker.
      params.add(Param.create(name,description));
      return this;
    }
 
    public Endpoint addOptionalParam(String name, String description, boolean optional)
    {
      // With false, the result renders exactly as addParam would.
      params.add(Param.createOptional(name,description,optional));
      return this;
    }
    
  /*
   * accessors
   */
    
    public static String getSummary(Endpoint e)
    {
      return e.summary;
    }
    
    public static String[] getPaths(Endpoint e)
    {
      return e.paths;
    }
    
    public static String getMethod(Endpoint e)
    {
      return e.method;
    }
    
    /**
     * Returns the live list as a raw List, so addResourceSection casts each element to Param.
     */
    public static List getParams(Endpoint e)
    {
      return e.params;
    }
  }
  
  /**
   * A named endpoint parameter whose description is localized at render time.
   */
  private static final class Param
  {
  /*
   * local variables
   */
    
    public String              name;
    public String              description;
    /**
     * When true, the rendered line gains " (optional)" after the parameter name.
     */
    public boolean             optional;
    
  /*
   * constructor
   */
    
    public Param()
    {
    }
    
  /*
   * public local methods
   */
    
    public static Param create(String name, String description)
    {
      // Delegates with optional set to false.
      return createOptional(name,description,false);
    }
    
    public static Param createOptional(String name, String description, boolean optional)
    {
      Param p = new Param();
      p.name        = name;
      p.description = description;
      p.optional    = optional;
      return p;
    }
    
  /*
   * accessors
   */
    
    public static String getDescription(Param p)
    {
      return p.description;
    }

    public static String getName(Param p)
    {
      return p.name;
    }

    public static boolean isOptional(Param p)
    {
      return p.optional;
    }
  }
  
  /**
   * One io-<name> dataset. Its description opens the dataset's paragraph and its resources fill
   * the list that follows.
   */
  private static final class Dataset
  {
  /*
   * local variables
   */
    
    public String              name;
    /**
     * The description is passed through formatFor when the section is rendered.
     */
    public String              description;
    public List<Resource>      resources;
    
  /*
   * constructor
   */
    
    public Dataset()
    {
    }
  
  /*
   * public local methods
   */
    
    public static Dataset create(String name, String description)
    {
      Dataset d = new Dataset();
      d.name        = name;
      d.description = description;
      // 4 is only the starting capacity; the list grows past it as needed.
      d.resources   = new ArrayList<Resource>(4);
      return d;
    }
    
    public Dataset addResource(Resource r)
    {
      resources.add(r);
      return this;
    }
 
  /*
   * accessors
   */
    
    public static String getDescription(Dataset d)
    {
      return d.description;
    }
    
    /**
     * Returns the live list as a raw List, so addResourceSection casts each element to Resource.
     */
    public static List getResources(Dataset d)
    {
      return d.resources;
    }
        
    public static String getName(Dataset d)
    {
      // The name forms the io-<name> segment of every path rendered for this dataset.
      return d.name;
    }
  }
}
