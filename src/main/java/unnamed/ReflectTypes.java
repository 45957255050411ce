/*
 * Builds, during class initialization, a set of adapter entries for JDK types, each pairing a
 * Class with an adapter built directly or taken from a factory's create(). Primitive entries pair
 * the primitive class with its boxed class and share one value adapter between them. Every public
 * field is final and assigned exactly once in the static block, which the compiler enforces, so
 * dropping or duplicating an assignment will not compile.
 */
package unnamed;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public abstract class ReflectTypes {
    /**
     * TypeAdapterEntry fields bind one Class to one adapter plus a byte argument, which is 0
     * except for the InetAddress and JsonElement entries, where it is 1.
     */
    public static final TypeAdapterEntry bitSetAdapter;
    public static final TypeAdapterEntry classAdapter;

    /**
     * These four are standalone adapter objects with no Class binding in this file.
     */
    public static final LongTypeAdapter longAdapter;
    public static final FloatTypeAdapter floatAdapter;
    public static final DoubleTypeAdapter doubleAdapter;
    public static final NumberTypeAdapter numberAdapter;

    /**
     * Built alongside the boolean entry but independent of the BooleanAdapter used there.
     */
    public static final BooleanSetAdapter booleanSetAdapter;


    /**
     * Each binds both the primitive and the boxed class to one shared value adapter instance.
     */
    public static final PrimitiveAdapterEntry booleanAdapter;
    public static final PrimitiveAdapterEntry shortAdapter;
    public static final PrimitiveAdapterEntry intAdapter;
    public static final PrimitiveAdapterEntry charAdapter;
    public static final PrimitiveAdapterEntry byteAdapter;

    public static final TypeAdapterEntry atomicIntegerAdapter;
    public static final TypeAdapterEntry atomicIntegerArrayAdapter;
    public static final TypeAdapterEntry atomicBooleanAdapter;

    public static final TypeAdapterEntry stringAdapter;
    public static final TypeAdapterEntry stringBuilderAdapter;
    public static final TypeAdapterEntry stringBufferAdapter;
    public static final TypeAdapterEntry urlAdapter;
    public static final TypeAdapterEntry uriAdapter;
    public static final TypeAdapterEntry uuidAdapter;
    public static final TypeAdapterEntry currencyAdapter;
    public static final TypeAdapterEntry localeAdapter;
    public static final TypeAdapterEntry inetAddressAdapter;
    /**
     * Holds the JsonElement.class entry made at the end of the static block.
     */
    public static final TypeAdapterEntry classLoaderAdapter;

    /**
     * Wraps a CalendarAdapter with byte 1 and no Class argument.
     */
    public static final CalendarAdapterWrapper calendarAdapter;
    public static final JsonElementAdapter jsonElementAdapter;
    public static final EnumTypeAdapter enumAdapter;


    static {
        // Reused by every factory-based block; each block assigns it before reading it, so no
        // entry picks up another block's adapter.
        TypeAdapter typeAdapter;

        {
            Class<Class> classType = Class.class;
            // Only the create() result is kept; the factory itself is not stored.
            typeAdapter = new ClassAdapterFactory().create();
            classAdapter = new TypeAdapterEntry(classType, typeAdapter, (byte) 0);
        }

        {
            Class<BitSet> bitSetType = BitSet.class;
            typeAdapter = new BitSetAdapterFactory().create();
            bitSetAdapter = new TypeAdapterEntry(bitSetType, typeAdapter, (byte) 0);
        }

        {
            BooleanAdapter valueAdapter = new BooleanAdapter();
            booleanSetAdapter = new BooleanSetAdapter();
            // The same BooleanAdapter instance serves both boolean.class and Boolean.class.
            booleanAdapter = new PrimitiveAdapterEntry(boolean.class, Boolean.class, valueAdapter);
        }

        {
            ByteAdapter valueAdapter = new ByteAdapter();
            byteAdapter = new PrimitiveAdapterEntry(byte.class, Byte.class, valueAdapter);
        }

        {
            ShortAdapter valueAdapter = new ShortAdapter();
            shortAdapter = new PrimitiveAdapterEntry(short.class, Short.class, valueAdapter);
        }

        {
            IntAdapter valueAdapter = new IntAdapter();
            intAdapter = new PrimitiveAdapterEntry(int.class, Integer.class, valueAdapter);
        }

        {
            Class<AtomicInteger> atomicIntegerType = AtomicInteger.class;
            // AtomicIntegerTypeAdapter acts as a factory here: only its create() result reaches
            // the entry.
            typeAdapter = new AtomicIntegerTypeAdapter().create();
            atomicIntegerAdapter = new TypeAdapterEntry(atomicIntegerType, typeAdapter, (byte) 0);
        }

        {
            Class<AtomicBoolean> atomicBooleanType = AtomicBoolean.class;
            typeAdapter = new AtomicBooleanAdapter().create();
            atomicBooleanAdapter = new TypeAdapterEntry(atomicBooleanType, typeAdapter, (byte) 0);
        }

        {
            Class<AtomicIntegerArray> atomicIntegerArrayType = AtomicIntegerArray.class;
            typeAdapter = new AtomicIntegerArrayAdapterFactory().create();
            atomicIntegerArrayAdapter = new TypeAdapterEntry(atomicIntegerArrayType, typeAdapter, (byte) 0);
        }

        longAdapter = new LongTypeAdapter();
        new FloatAdapter();
        new DoubleAdapter();

        {
            CharAdapter valueAdapter = new CharAdapter();
            charAdapter = new PrimitiveAdapterEntry(char.class, Character.class, valueAdapter);
        }

        {
            StringAdapter valueAdapter = new StringAdapter();

            // Set inside the String block but they do not use its StringAdapter.
            floatAdapter = new FloatTypeAdapter();
            doubleAdapter = new DoubleTypeAdapter();
            numberAdapter = new NumberTypeAdapter();

            stringAdapter = new TypeAdapterEntry(String.class, valueAdapter, (byte) 0);
        }

        {
            Class<StringBuilder> stringBuilderType = StringBuilder.class;
            StringBuilderAdapter valueAdapter = new StringBuilderAdapter();

            stringBuilderAdapter = new TypeAdapterEntry(stringBuilderType, valueAdapter, (byte) 0);
        }

        {
            Class<StringBuffer> stringBufferType = StringBuffer.class;
            StringBufferAdapter valueAdapter = new StringBufferAdapter();

            stringBufferAdapter = new TypeAdapterEntry(stringBufferType, valueAdapter, (byte) 0);
        }

        {
            Class<URL> urlType = URL.class;
            UrlAdapter valueAdapter = new UrlAdapter();

            urlAdapter = new TypeAdapterEntry(urlType, valueAdapter, (byte) 0);
        }

        {
            Class<URI> uriType = URI.class;
            UriAdapter valueAdapter = new UriAdapter();

            uriAdapter = new TypeAdapterEntry(uriType, valueAdapter, (byte) 0);
        }

        {
            Class<InetAddress> inetAddressType = InetAddress.class;
            InetAddressAdapter valueAdapter = new InetAddressAdapter();

            // Uses byte 1, unlike the neighbouring entries built with 0.
            inetAddressAdapter = new TypeAdapterEntry(inetAddressType, valueAdapter, (byte) 1);
        }

        {
            Class<UUID> uuidType = UUID.class;
            UuidAdapter valueAdapter = new UuidAdapter();

            uuidAdapter = new TypeAdapterEntry(uuidType, valueAdapter, (byte) 0);
        }

        {
            Class<Currency> currencyType = Currency.class;
            typeAdapter = new CurrencyAdapterFactory().create();

            currencyAdapter = new TypeAdapterEntry(currencyType, typeAdapter, (byte) 0);
        }

        {
            CalendarAdapter valueAdapter = new CalendarAdapter();

            // No Class is passed here; the wrapper takes only the adapter and byte 1.
            calendarAdapter = new CalendarAdapterWrapper(valueAdapter, (byte) 1);
        }

        {
            Class<Locale> localeType = Locale.class;
            LocaleAdapter valueAdapter = new LocaleAdapter();

            localeAdapter = new TypeAdapterEntry(localeType, valueAdapter, (byte) 0);
        }

        // Must be assigned before the next statement reads it; reading this final by simple name
        // earlier in the static block would not compile.
        jsonElementAdapter = JsonElementAdapter.INSTANCE;
        // Binds JsonElement.class to that singleton with byte 1.
        classLoaderAdapter = new TypeAdapterEntry(JsonElement.class, jsonElementAdapter, (byte) 1);

        // Takes the shared EnumAdapters.DEFAULT instead of creating a new adapter.
        enumAdapter = EnumAdapters.DEFAULT;
    }
}
