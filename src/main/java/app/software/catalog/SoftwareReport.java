/*
 * Accumulates the data for one software product's report through setters and add methods, then
 * renders it as text. renderForLocale localizes each field through PhoneNumberFacade.formatFor and
 * emits key = value lines. It also emits keyword lists cut to 100 and 127 characters, an uncut
 * list, and the body text in a plain version and a BB-Code version. renderTextReport repeats that
 * rendering under a framed header for each locale PhoneNumberFacade reports. SoftwareReportHolder
 * keeps one shared report, which get and getInstance return.
 */
package app.software.catalog;

import app.locale.AppLocale;
import app.clock.sync.DateFormatter;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.refcount.ScopedCaches;
import app.software.catalog.SoftwareDetails.SoftwareId;

import java.util.ArrayList;
import java.util.List;

public class SoftwareReport {

    public final SoftwareId identity;

    /**
     * Lists and text fields are public and non-final, so callers may fill them directly as well as
     * through the setters.
     */
    public List<String> bullets;
    public SoftwareLineList shortKeywordLines;
    public SoftwareLineList longKeywordLines;
    public List<PlatformRequirements> entries;
    public List<Tags> tagSets;
    public List<String> notes;
    public List<String> keywords;
    public String code;
    public String download;
    public String feed;
    public String link;
    public String mail;
    public String name;
    public String proxy;
    public String stat;
    public String term;
    public String wiki;
    public String talk;
    public String team;
    public String intro;
    public String footer;
    public String summary;
    public String extra;
    public String revision;
    public String version;
    public String description;
    public String hype;
    public String info;
    public String type;
    public String author;
    public String body;

    /**
     * Printed as a plain number by renderForLocale and not passed through formatFor.
     */
    public int year;

    /**
     * BB-Code list markers used for the bullet list in the BB-Code text.
     */
    private static final String listOpenStr = "[list]";
    private static final String listCloseStr = "[/list]";
    private static final String listItemStr = "[*]";

    private static final String lineBreakStr = "\n";

    public SoftwareReport( SoftwareId identity )
    {
        super();
        this.identity = identity;

        // Every list starts empty here, so the add and count methods can be called right after
        // construction; the numbers are only initial capacities.
        this.bullets = new ArrayList<String>( 16 );
        this.keywords = new ArrayList<String>( 32 );
        this.entries = new ArrayList<PlatformRequirements>( 16 );
        this.tagSets = new ArrayList<Tags>( 16 );
        this.shortKeywordLines = new SoftwareLineList( 32 );
        this.longKeywordLines = new SoftwareLineList( 16 );
        this.notes = new ArrayList<String>( 8 );
    }

    public void setRevision( String revision ) { this.revision = revision; }

    public void addEntry( PlatformRequirements entry ) { this.entries.add( entry ); }

    public void setDescription( String description ) { this.description = description; }

    public SoftwareId getIdentity() { return this.identity; }

    public void setYear( int year ) { this.year = year; }

    public void setFooter( String footer ) { this.footer = footer; }

    public void setVersion( String version ) { this.version = version; }

    public String getIntro() { return this.intro; }

    public int getEntryCount() { return this.entries.size(); }

    public void setIntro( String intro ) { this.intro = intro; }

    public String getCode() { return this.code; }

    public String getDownload() { return this.download; }

    public String getFeed() { return this.feed; }

    public String getMail() { return this.mail; }

    public String getName() { return this.name; }

    public String getWiki() { return this.wiki; }

    /**
     * Renders for the default locale only, without the framed header that renderTextReport adds.
     */
    public String toString() { return this.renderForLocale( AppLocale.getDefault() ); }

    public int getYear() { return this.year; }

    public void setCode( String code ) { this.code = code; }

    public void setTeam( String team ) { this.team = team; }

    public void setTerm( String term ) { this.term = term; }

    public void setType( String type ) { this.type = type; }

    public void setWiki( String wiki ) { this.wiki = wiki; }

    public void addTagSet( Tags tags ) { this.tagSets.add( tags ); }

    public void addBullet( String name ) { this.bullets.add( name ); }

    public void addKeyword( String description ) { this.keywords.add( description ); }

    public SoftwareLineList getShortKeywordLines() { return this.shortKeywordLines; }

    public String getAuthor() { return this.author; }

    public void setBody( String body ) { this.body = body; }

    public void setAuthor( String author ) { this.author = author; }

    public int countTagSets() { return this.tagSets.size(); }

    public void setSummary( String summary ) { this.summary = summary; }

    public void setExtra( String extra ) { this.extra = extra; }

    public void setHype( String hype ) { this.hype = hype; }

    public void setInfo( String info ) { this.info = info; }

    public void setLink( String link ) { this.link = link; }

    public void setMail( String mail ) { this.mail = mail; }

    public void setName( String name ) { this.name = name; }

    public void setDownload( String download ) { this.download = download; }

    public void setFeed( String feed ) { this.feed = feed; }

    public String getLink() { return this.link; }

    public String getProxy() { return this.proxy; }

    public String getStat() { return this.stat; }

    public String getTalk() { return this.talk; }

    public String getTeam() { return this.team; }

    public String getTerm() { return this.term; }

    public void setProxy( String code ) { this.proxy = code; }

    public void setStat( String code ) { this.stat = code; }

    public String getRevision() { return this.revision; }

    public void setTalk( String code ) { this.talk = code; }

    /**
     * Renders the report for every available locale, each headed by a framed
     * title line with the locale and the current date.
     */
    public String renderTextReport()
    {
        String ret = "";

        // The date is formatted once and reused in every locale's header.
        String dateStr = DateFormatter.getInstance().format( "{MMM} {D}, {YYYY}" );

        String uppercaseStr;

        // One section per locale, from index 0 to localeCount() - 1; with no locales the result is
        // an empty string.
        for (int l = 0; l < PhoneNumberFacade.localeCount(); l++) {
            AppLocale locale = PhoneNumberFacade.localeAt( l );

            // The header title is the uppercased locale string, a dash, and the locale's default
            // display name.
            uppercaseStr = StringUtils.toUpperCase( locale.toLocaleString() ) + " - " + locale.getDisplayNameDefault();

            ret += ("****************************************************************************************************" + "\n");
            // The padding count is 96 minus the title and date lengths, so the line is 2 + title +
            // padding + date + 2 = 100 characters. Example: a 20-character title and a
            // 12-character date get 64 spaces.
            ret += ("* " + uppercaseStr + StringUtils.repeat( ' ', 98 - uppercaseStr.length() - dateStr.length() - 2 ) + dateStr + " *" + "\n");
            ret += ("****************************************************************************************************" + "\n");
            ret += ("\n");
            ret += this.renderForLocale( locale );
            // Four newlines follow each rendered section, separating it from the next header.
            ret += ("\n");
            ret += ("\n");
            ret += ("\n");
            ret += ("\n");
        }

        return ret;
    }

    public void addNote( String line ) { this.notes.add( line ); }

    /**
     * tagSetAt and noteAt index straight into the lists, so an index outside 0 to size - 1 throws
     * IndexOutOfBoundsException.
     */
    public Tags tagSetAt( int index ) { return this.tagSets.get( index ); }

    public SoftwareLineList getLongKeywordLines() { return this.longKeywordLines; }

    public String noteAt( int index ) { return this.notes.get( index ); }

    public int countNotes() { return this.notes.size(); }

    /**
     * Builds everything in local strings and assigns no fields, so it can be called repeatedly for
     * different locales on the same report.
     */
    public String renderForLocale( AppLocale locale )
    {
        // Load localized keywords.
        String keywords100Str = new String();
        String keywords127Str = new String();
        String keywordsAllStr = new String();

        // Each keyword is localized once and offered to all three lists in order. The bounded
        // lists are greedy: a keyword that would push past the limit is skipped, while later
        // shorter ones may still fit. Example: keywords of 60, 50 and 30 characters give a 100
        // list of the first and third (92 characters) and a 127 list of the first two (112
        // characters).
        for (int index = 0; index < this.keywords.size(); index++) {
            String keywordStr1 = PhoneNumberFacade.formatFor( locale, this.keywords.get( index ) );

            // Check the maximum length l = 100 and add it to
            // the limited list if applicable.
            if ((keywords100Str + (index == 0 ? "" : ", ") + keywordStr1).length() <= 100) {
                keywords100Str += (index == 0 ? "" : ", ") + keywordStr1;
            }

            // Check the maximum length l = 127 and add it to
            // the limited list if applicable.
            if ((keywords127Str + (index == 0 ? "" : ", ") + keywordStr1).length() <= 127) {
                keywords127Str += (index == 0 ? "" : ", ") + keywordStr1;
            }

            // Simply add the localized keyword to the complete list.
            keywordsAllStr += (index == 0 ? "" : ", ") + keywordStr1;
        }

        String bullets1Str = "";

        // The BB list is opened before the loop and closed after it, so it is emitted even with no
        // bullets, as [list] and [/list] on their own lines.
        String bbBullets = listOpenStr + lineBreakStr;

        // Construct the localized plain text and BB-Code bullet lists.
        for (int index = 0; index < this.bullets.size(); index++) {
            // Each bullet is formatted twice, once as a dash line for plain text and once as a [*]
            // item for BB-Code.
            bullets1Str += " - " + PhoneNumberFacade.formatFor( locale, this.bullets.get( index ) ) + lineBreakStr;
            bbBullets += (listItemStr + PhoneNumberFacade.formatFor( locale, this.bullets.get( index ) ) + lineBreakStr);
        }

        bbBullets += (listCloseStr + lineBreakStr);

        // Both texts follow the same order: intro, summary, bullets, extra, body and footer,
        // separated by blank lines, and only the bullet block differs. extra is the only part
        // checked for null and is left out entirely when null.
        String text1Str = PhoneNumberFacade.formatFor( locale, this.intro ) + "\n\n" + PhoneNumberFacade.formatFor( locale, this.summary ) + "\n\n" + bullets1Str + "\n" + (this.extra != null ? PhoneNumberFacade.formatFor( locale, this.extra ) + "\n\n" : "") + PhoneNumberFacade.formatFor( locale, this.body ) + "\n\n" + PhoneNumberFacade.formatFor( locale, this.footer ) + "\n";
        String text1BBStr = PhoneNumberFacade.formatFor( locale, this.intro ) + "\n\n" + PhoneNumberFacade.formatFor( locale, this.summary ) + "\n\n" + bbBullets + "\n" + (this.extra != null ? PhoneNumberFacade.formatFor( locale, this.extra ) + "\n\n" : "") + PhoneNumberFacade.formatFor( locale, this.body ) + "\n\n" + PhoneNumberFacade.formatFor( locale, this.footer ) + "\n";

        // The buffer collects the key = value lines first, then the two text versions under dashed
        // headings.
        StringBuffer buffer = new StringBuffer();

        // Every software field except year is localized for the given locale before printing.
        buffer.append( "software.name = " + PhoneNumberFacade.formatFor( locale, this.name ) + "\n" );

        buffer.append( "software.info = " + PhoneNumberFacade.formatFor( locale, this.info ) + "\n" );
        buffer.append( "software.desc = " + PhoneNumberFacade.formatFor( locale, this.description ) + "\n" );
        buffer.append( "software.hype = " + PhoneNumberFacade.formatFor( locale, this.hype ) + "\n" );
        buffer.append( "software.type = " + PhoneNumberFacade.formatFor( locale, this.type ) + "\n" );
        buffer.append( "software.year = " + this.year + "\n" );
        buffer.append( "software.link = " + PhoneNumberFacade.formatFor( locale, this.link ) + "\n" );
        buffer.append( "software.feed = " + PhoneNumberFacade.formatFor( locale, this.feed ) + "\n" );
        buffer.append( "software.mail = " + PhoneNumberFacade.formatFor( locale, this.mail ) + "\n" );
        buffer.append( "software.talk = " + PhoneNumberFacade.formatFor( locale, this.talk ) + "\n" );
        buffer.append( "software.team = " + PhoneNumberFacade.formatFor( locale, this.team ) + "\n" );
        buffer.append( "software.wiki = " + PhoneNumberFacade.formatFor( locale, this.wiki ) + "\n" );

        buffer.append( "software.stat = " + PhoneNumberFacade.formatFor( locale, this.stat ) + "\n" );
        buffer.append( "software.down = " + PhoneNumberFacade.formatFor( locale, this.download ) + "\n" );
        buffer.append( "software.code = " + PhoneNumberFacade.formatFor( locale, this.code ) + "\n" );
        buffer.append( "software.prox = " + PhoneNumberFacade.formatFor( locale, this.proxy ) + "\n" );
        buffer.append( "software.term = " + PhoneNumberFacade.formatFor( locale, this.term ) + "\n" );

        buffer.append( "keywords.list.100 = " + keywords100Str + "\n" );
        buffer.append( "keywords.list.127 = " + keywords127Str + "\n" );
        buffer.append( "keywords.list.all = " + keywordsAllStr + "\n" );

        buffer.append( "\n-- text --------------------------------------------------------------------------------------------\n\n" );
        buffer.append( text1Str );
        buffer.append( "\n-- text /w BB-Code ---------------------------------------------------------------------------------\n\n" );
        buffer.append( text1BBStr );

        return buffer.toString();
    }

    /** Same as SoftwareReportHolder.getInstance: the running program's report. */
    public static SoftwareReport get() { return SoftwareReportHolder.getInstance(); }

    /** Same as get. */
    public static SoftwareReport getInstance() { return SoftwareReportHolder.getInstance(); }

    /**
     * Holds the shared report; instance starts null and stays null until setInstance or a direct
     * assignment sets it, so get and getInstance return null before that.
     */
    public static final class SoftwareReportHolder implements ScopedCaches {

        public static SoftwareReport instance;

        public static SoftwareReport getInstance() { return instance; }

        public static void setInstance( SoftwareReport instance ) { SoftwareReportHolder.instance = instance; }
    }
}
