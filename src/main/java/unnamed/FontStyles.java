/*
 * Publishes fifteen body text styles during class initialization, each made by
 * TypographyStyle.create from FontDefaults.BASE_STYLE with the size, weight, font, spacing and
 * line height of the matching TextDefaults group. The static block first creates every style into
 * locals, then copies them into the public finals at its end. The 0L, null and trailing int
 * arguments are the same in every call, so the styles differ only in their five TextDefaults
 * values. Reading any one constant runs the whole block.
 */
package unnamed;

public abstract class FontStyles {
    /**
     * Final and assigned only in the static block below; FontStyleBody uses the TextDefaults
     * FontStyleBody group, and each numbered constant uses the group with the same number.
     */
    public static final TypographyStyle FontStyleBody;
    public static final TypographyStyle FontStyleBody2;
    public static final TypographyStyle FontStyleBody3;
    public static final TypographyStyle FontStyleBody4;
    public static final TypographyStyle FontStyleBody5;
    public static final TypographyStyle FontStyleBody6;
    public static final TypographyStyle FontStyleBody7;
    public static final TypographyStyle FontStyleBody8;
    public static final TypographyStyle FontStyleBody9;
    public static final TypographyStyle FontStyleBody10;
    public static final TypographyStyle FontStyleBody11;
    public static final TypographyStyle FontStyleBody12;
    public static final TypographyStyle FontStyleBody13;
    public static final TypographyStyle FontStyleBody14;
    public static final TypographyStyle FontStyleBody15;


    static {
        // Local names do not follow the style numbers: style11 carries Body, style carries Body2,
        // style12 carries Body3, and so on; the assignments at the end pair them back up.
        TypographyStyle defaultStyle;
        TypographyStyle style;
        TypographyStyle style2;
        TypographyStyle style3;
        TypographyStyle style4;
        TypographyStyle style5;
        TypographyStyle style6;
        TypographyStyle style7;
        TypographyStyle style8;
        TypographyStyle style9;
        TypographyStyle style10;
        TypographyStyle style11;
        TypographyStyle style12;
        TypographyStyle style13;
        TypographyStyle style14;
        TypographyStyle style15;

        TypographyStyle defaultBody2;

        // Every published style is derived from this one base, so a change to
        // FontDefaults.BASE_STYLE reaches all fifteen constants; reading it initializes
        // FontDefaults first if needed.
        defaultStyle = FontDefaults.BASE_STYLE;

        // Reads the five FontStyleBody values from TextDefaults; the result waits in style11 until
        // it becomes FontStyleBody.
        style11 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBodySize, TextDefaults.FontStyleBodyWeight, TextDefaults.FontStyleBodyFont, TextDefaults.FontStyleBodySpacing, TextDefaults.FontStyleBodyLineHeight, null, 16645977);

        // Built from the FontStyleBody2 values and held in style until it is published as
        // FontStyleBody2.
        style = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody2Size, TextDefaults.FontStyleBody2Weight, TextDefaults.FontStyleBody2Font, TextDefaults.FontStyleBody2Spacing, TextDefaults.FontStyleBody2LineHeight, null, 16645977);

        // Built from the FontStyleBody3 values and held in style12 for FontStyleBody3.
        style12 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody3Size, TextDefaults.FontStyleBody3Weight, TextDefaults.FontStyleBody3Font, TextDefaults.FontStyleBody3Spacing, TextDefaults.FontStyleBody3LineHeight, null, 16645977);

        // Built from the FontStyleBody4 values and held in style2 for FontStyleBody4.
        style2 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody4Size, TextDefaults.FontStyleBody4Weight, TextDefaults.FontStyleBody4Font, TextDefaults.FontStyleBody4Spacing, TextDefaults.FontStyleBody4LineHeight, null, 16645977);
        // Built from the FontStyleBody5 values and held in style13 for FontStyleBody5.
        style13 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody5Size, TextDefaults.FontStyleBody5Weight, TextDefaults.FontStyleBody5Font, TextDefaults.FontStyleBody5Spacing, TextDefaults.FontStyleBody5LineHeight, null, 16645977);

        // Built from the FontStyleBody6 values and held in style3 for FontStyleBody6.
        style3 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody6Size, TextDefaults.FontStyleBody6Weight, TextDefaults.FontStyleBody6Font, TextDefaults.FontStyleBody6Spacing, TextDefaults.FontStyleBody6LineHeight, null, 16645977);

        // Built from the FontStyleBody7 values and held in style4 for FontStyleBody7.
        style4 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody7Size, TextDefaults.FontStyleBody7Weight, TextDefaults.FontStyleBody7Font, TextDefaults.FontStyleBody7Spacing, TextDefaults.FontStyleBody7LineHeight, null, 16645977);
        // Built from the FontStyleBody8 values and held in style14 for FontStyleBody8.
        style14 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody8Size, TextDefaults.FontStyleBody8Weight, TextDefaults.FontStyleBody8Font, TextDefaults.FontStyleBody8Spacing, TextDefaults.FontStyleBody8LineHeight, null, 16645977);

        // Built from the FontStyleBody9 values and held in style5 for FontStyleBody9.
        style5 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody9Size, TextDefaults.FontStyleBody9Weight, TextDefaults.FontStyleBody9Font, TextDefaults.FontStyleBody9Spacing, TextDefaults.FontStyleBody9LineHeight, null, 16645977);

        // Built from the FontStyleBody10 values and held in style6 for FontStyleBody10.
        style6 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody10Size, TextDefaults.FontStyleBody10Weight, TextDefaults.FontStyleBody10Font, TextDefaults.FontStyleBody10Spacing, TextDefaults.FontStyleBody10LineHeight, null, 16645977);
        // Built from the FontStyleBody11 values and held in style15 for FontStyleBody11.
        style15 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody11Size, TextDefaults.FontStyleBody11Weight, TextDefaults.FontStyleBody11Font, TextDefaults.FontStyleBody11Spacing, TextDefaults.FontStyleBody11LineHeight, null, 16645977);

        // Built from the FontStyleBody12 values and held in style7 for FontStyleBody12.
        style7 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody12Size, TextDefaults.FontStyleBody12Weight, TextDefaults.FontStyleBody12Font, TextDefaults.FontStyleBody12Spacing, TextDefaults.FontStyleBody12LineHeight, null, 16645977);

        // Built from the FontStyleBody13 values and held in style8 for FontStyleBody13.
        style8 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody13Size, TextDefaults.FontStyleBody13Weight, TextDefaults.FontStyleBody13Font, TextDefaults.FontStyleBody13Spacing, TextDefaults.FontStyleBody13LineHeight, null, 16645977);

        // Built from the FontStyleBody14 values and held in style9 for FontStyleBody14.
        style9 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody14Size, TextDefaults.FontStyleBody14Weight, TextDefaults.FontStyleBody14Font, TextDefaults.FontStyleBody14Spacing, TextDefaults.FontStyleBody14LineHeight, null, 16645977);
        // Built from the FontStyleBody15 values and held in style10, which reaches FontStyleBody15
        // through defaultBody2.
        style10 = TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody15Size, TextDefaults.FontStyleBody15Weight, TextDefaults.FontStyleBody15Font, TextDefaults.FontStyleBody15Spacing, TextDefaults.FontStyleBody15LineHeight, null, 16645977);

        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody16Size, TextDefaults.FontStyleBody16Weight, TextDefaults.FontStyleBody16Font, TextDefaults.FontStyleBody16Spacing, TextDefaults.FontStyleBody16LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody17Size, TextDefaults.FontStyleBody17Weight, TextDefaults.FontStyleBody17Font, TextDefaults.FontStyleBody17Spacing, TextDefaults.FontStyleBody17LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody18Size, TextDefaults.FontStyleBody18Weight, TextDefaults.FontStyleBody18Font, TextDefaults.FontStyleBody18Spacing, TextDefaults.FontStyleBody18LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody19Size, TextDefaults.FontStyleBody19Weight, TextDefaults.FontStyleBody19Font, TextDefaults.FontStyleBody19Spacing, TextDefaults.FontStyleBody19LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody20Size, TextDefaults.FontStyleBody20Weight, TextDefaults.FontStyleBody20Font, TextDefaults.FontStyleBody20Spacing, TextDefaults.FontStyleBody20LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody21Size, TextDefaults.FontStyleBody21Weight, TextDefaults.FontStyleBody21Font, TextDefaults.FontStyleBody21Spacing, TextDefaults.FontStyleBody21LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody22Size, TextDefaults.FontStyleBody22Weight, TextDefaults.FontStyleBody22Font, TextDefaults.FontStyleBody22Spacing, TextDefaults.FontStyleBody22LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody23Size, TextDefaults.FontStyleBody23Weight, TextDefaults.FontStyleBody23Font, TextDefaults.FontStyleBody23Spacing, TextDefaults.FontStyleBody23LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody24Size, TextDefaults.FontStyleBody24Weight, TextDefaults.FontStyleBody24Font, TextDefaults.FontStyleBody24Spacing, TextDefaults.FontStyleBody24LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody25Size, TextDefaults.FontStyleBody25Weight, TextDefaults.FontStyleBody25Font, TextDefaults.FontStyleBody25Spacing, TextDefaults.FontStyleBody25LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody26Size, TextDefaults.FontStyleBody26Weight, TextDefaults.FontStyleBody26Font, TextDefaults.FontStyleBody26Spacing, TextDefaults.FontStyleBody26LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody27Size, TextDefaults.FontStyleBody27Weight, TextDefaults.FontStyleBody27Font, TextDefaults.FontStyleBody27Spacing, TextDefaults.FontStyleBody27LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody28Size, TextDefaults.FontStyleBody28Weight, TextDefaults.FontStyleBody28Font, TextDefaults.FontStyleBody28Spacing, TextDefaults.FontStyleBody28LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody29Size, TextDefaults.FontStyleBody29Weight, TextDefaults.FontStyleBody29Font, TextDefaults.FontStyleBody29Spacing, TextDefaults.FontStyleBody29LineHeight, null, 16645977);
        TypographyStyle.create(defaultStyle, 0L, TextDefaults.FontStyleBody30Size, TextDefaults.FontStyleBody30Weight, TextDefaults.FontStyleBody30Font, TextDefaults.FontStyleBody30Spacing, TextDefaults.FontStyleBody30LineHeight, null, 16645977);
        // This alias only passes the Body15 style along; no other constant reads defaultBody2.
        defaultBody2 = style10;

        // Publishing starts only after every create has returned; if any create throws, class
        // initialization fails with ExceptionInInitializerError and later reads of these constants
        // raise NoClassDefFoundError.
        FontStyleBody = style11;
        FontStyleBody2 = style;

        FontStyleBody3 = style12;
        FontStyleBody4 = style2;
        FontStyleBody5 = style13;

        FontStyleBody6 = style3;
        FontStyleBody7 = style4;
        FontStyleBody8 = style14;

        FontStyleBody9 = style5;
        FontStyleBody10 = style6;
        FontStyleBody11 = style15;

        FontStyleBody12 = style7;
        FontStyleBody13 = style8;
        FontStyleBody14 = style9;

        FontStyleBody15 = defaultBody2;
    }
}
