/*
 * Implements a four-argument callable whose behaviour is chosen by kind. The captured object and
 * the expected types of all four arguments differ per kind. Kind 0 resolves a font to a Typeface
 * and records non-wrapped results in the loader's cache chain. Kind 1 emits a fixed-size layout
 * node that shows a counter text. Kind 2 binds a FieldSet's values into an SQLite query and
 * returns a cursor over it. Any other kind renders captured content under the composer's
 * changed-mask skip rules.
 */
package unnamed;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Typeface;

import java.util.List;
import java.util.Objects;

public final class FunctionDispatcher implements SuspendFunction4 {
  public final byte kind;
  public final Object captured;

  public FunctionDispatcher(Object captured, byte kind) {
    this.kind = kind;
    this.captured = captured;
  }

  @Override
  public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
    Unit unit = Unit.INSTANCE;
    Object captured = this.captured;
    switch (kind) {
      case 0: {
        TypefaceLoader loader = (TypefaceLoader) captured;

        FontSource font = (FontSource) arg1;
        FontResolverParams params = (FontResolverParams) arg2;
        LoadRequest paramLb = (LoadRequest) arg3;
        LoadRequestB paramMb = (LoadRequestB) arg4;

        // A WrappedTypeface result is returned as it is. Any other result is first pushed onto
        // loader.cache.
        FontResult resolved = ((FontResolverImpl) loader.fontSource)
            .resolve(font, params, paramLb.value, paramMb.value);

        Typeface typeface;
        if (resolved instanceof WrappedTypeface) {
          Typeface wrapped = (Typeface) ((WrappedTypeface) resolved).typeface;
          wrapped.getClass();
          typeface = wrapped;
        } else {
          // The new holder links to the previous cache head, so the chain keeps growing by one
          // entry per non-wrapped resolve. The typeface is then read from the new head's data.
          loader.cache = new StyleAttributeHolder(resolved, loader.cache);
          Object d = loader.cache.data;
          d.getClass();
          typeface = (Typeface) d;
        }

        return typeface;
      }

      case 1: {
        List items = (List) captured;

        LazyItemScope item = (LazyItemScope) arg1;
        int index = (Integer) arg2;
        ComposerScope composer = (ComposerScope) arg3;
        ((Integer) arg4).getClass();
        item.getClass();

        ModifierFactory main = ModifierFactory.instance;
        ModifierChain modifier = SizeModifiers.size(main, 40F, 30F);

        BrushSource paintCache = BorderFactory.create(MediaHelper.CENTER, false);
        int hash = Long.hashCode(composer.compositeKeyHash);
        PersistentMap map = composer.currentLocals();
        ModifierChain materialized = ComposeHelpers.materializeModifierGroup(composer, modifier);
        LocalResources.current.getClass();
        NodeFactory nodeFactory = DesignTokens.clipShape;
        // On first composition (inserting) a node is created; later compositions reuse the
        // existing node. The group is closed by endGroup(true) below.
        composer.startNode();
        if (composer.inserting) {
          composer.createNode(nodeFactory);
        } else {
          composer.useNode();
        }

        ComposerSetters.set(DesignTokens.SetModifier, composer, paintCache);
        ComposerSetters.set(DesignTokens.SetMap, composer, map);
        ComposerSetters.set(DesignTokens.SetCount, composer, hash);
        ComposerSetters.init(composer, DesignTokens.SetMeasure);
        ComposerSetters.set(DesignTokens.SetLayout, composer, materialized);

        int size = items.size();
        // The text is the index minus the item count. For example, index 7 with 10 items shows
        // "-3".
        String counterText = String.valueOf(index - size);
        ContentColorHolder colors = (ContentColorHolder) composer.consume(Defaults.DEFAULT);

        TextComposables.drawText(
            counterText, null, colors.secondary, ComposeUiKt.intToPacked(11),
            null, false, 0, null, 0L, null, 0, 0L, 0, null, composer,
            3072, 0, 32754);

        composer.endGroup(true);
        return unit;
      }

      case 2: {
        Span field = (Span) captured;
        SQLiteDatabase db = (SQLiteDatabase) arg1;
        SQLiteCursorDriver driver = (SQLiteCursorDriver) arg2;
        String table = (String) arg3;
        SQLiteQuery query = (SQLiteQuery) arg4;
        FieldWriter writer = new QueryFieldWriter(Objects.requireNonNull(query));
        FieldSet struct = (FieldSet) field.value;

        int length = struct.types.length;
        // Slot 0 is skipped because SQLite numbers bind arguments from 1.
        for (int i = 1; i < length; i++) {
          // Only type codes 1 to 5 bind a value; any other code leaves that argument unbound.
          switch (struct.types[i]) {
            case 1:
              writer.writeInt64(i, struct.longs[i]);
              break;
            case 2:
              writer.writeDouble(i, struct.doubles[i]);
              break;
            case 3:
              String str = struct.strings[i];
              str.getClass();
              writer.writeString(i, str);
              break;
            case 4:
              byte[] data = struct.blobs[i];
              data.getClass();
              writer.writeRawBytes(i, data);
              break;
            case 5:
              writer.writeTag(i);
              break;
          }
        }

        // The cursor is built only after all arguments have been written into the query.
        return new SQLiteCursor(driver, table, query);
      }

      default: {
        ItemContent content = (ItemContent) captured;
        AnimationScope animationScope = (AnimationScope) arg1;
        ((Integer) arg2).getClass();
        ComposerScope composer = (ComposerScope) arg3;
        int changedMask = (Integer) arg4;

        // If neither bit 2 nor bit 4 is set, the change state of animationScope is unknown. It is
        // asked for, and the result is recorded as 4 when changed or 2 when unchanged.
        if ((changedMask & 6) == 0) {
          changedMask |= composer.changed(animationScope) ? 4 : 2;
        }

        // A true result from shouldSkip renders the content and passes along bits 1 to 3 of the
        // mask. A false result skips the rest of the group.
        if (composer.shouldSkip(changedMask & 1, (changedMask & 131) != 130)) {
          content.render(animationScope, composer, changedMask & 14);
        } else {
          composer.skipToGroupEnd();
        }

        return unit;
      }
    }
  }
}
