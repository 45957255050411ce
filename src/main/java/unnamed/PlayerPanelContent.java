/*
 * Composes a bordered, rounded panel whose minimum height is derived from a packed size. Each
 * layout node follows the same steps: reserve a reusable node, create it when inserting or reuse
 * it otherwise, then set measure policy, composition locals, composite key hash and modifier. When
 * contentColor is true, a row is emitted inside the panel. The row holds an optional icon box or a
 * divider, PlayerPanel text, artworkPad content, and a clickable box with a fixed icon. A
 * weighted, aspect-ratio background box and the title content then follow. When the composer
 * reports nothing to do, the whole body is skipped.
 */
package unnamed;

public final class PlayerPanelContent implements te1 {
   public final ModifierChain artRow;
   public final long bottomKey;
   public final float progressFraction;
   public final float rowHeight;
   public final long backgroundColor;
   public final ColorSpec artworkPainter;
   public final boolean contentColor;
   public final long containerColor;
   public final ComposeContent title;
   public final PainterSource trailingIcon;
   public final zg progressFill;
   public final long accentColor;
   public final Combiner artworkPad;
   public final ee1 onDrag;

   public PlayerPanelContent(ModifierChain artRow, long bottomKey, float progressFraction, float rowHeight, long backgroundColor, ColorSpec artworkPainter, boolean contentColor, long containerColor, ComposeContent title, PainterSource trailingIcon, zg progressFill, long accentColor, Combiner artworkPad, ee1 onDrag) {
      this.artRow = artRow;
      this.bottomKey = bottomKey;
      this.progressFraction = progressFraction;
      this.rowHeight = rowHeight;
      this.backgroundColor = backgroundColor;
      this.artworkPainter = artworkPainter;
      this.contentColor = contentColor;
      this.containerColor = containerColor;
      this.title = title;
      this.trailingIcon = trailingIcon;
      this.progressFill = progressFill;
      this.accentColor = accentColor;
      this.artworkPad = artworkPad;
      this.onDrag = onDrag;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      ComposerScope composer = (ComposerScope)composerArg;
      int changed = (Integer)changedArg;
      AlignmentPair center = MediaHelper.CENTER;
      AlignmentPair topStart = MediaHelper.TOP_START;
      Integer groupFlags = 6;
      // The second argument to shouldExecute is false only when the low two bits of changed are
      // exactly 2: changed 6 gives bits 2 and false, while changed 5 gives bits 1 and true.
      int changedBits = changed & 3;
      if (composer.shouldExecute(changed & 1, changedBits != 2)) {
         // Low 32 bits of the packed size, scaled by the progress ratio
         float height = (float)((int)(this.bottomKey & 4294967295L)) / this.progressFraction * this.rowHeight;
         ModifierChain modifier = SizeModifiers.sizeIn(this.artRow, 0.0F, height, 1);
         // The border color comes from the composition local read through Defaults.DEFAULT, not
         // from any field of this class.
         long borderColor = ((ContentColorHolder)composer.consume(Defaults.DEFAULT)).value;
         modifier = ComposerSetters.border(modifier, 10.0F, ShapeFactory.roundedCorner(12.0F), borderColor, 12);
         CornerShape shape = ShapeFactory.roundedCorner(12.0F);
         modifier = AppHelpers.applyBackground(modifier, this.backgroundColor, shape);
         // The outer node's measure policy combines the default layout with artworkPainter and is
         // obtained through the remember helper.
         g60 measurePolicy = LayoutHelpers.rememberLayoutPolicy(PaddingModifiers.DEFAULT_LAYOUT, this.artworkPainter, composer, 0);
         int keyHash = Long.hashCode(composer.compositeKeyHash);
         i13 localMap = composer.currentCompositionLocalMap();
         ModifierChain materialized = ComposeHelpers.materializeModifierGroup(composer, modifier);
         ClipShape nodeFactory = DesignTokens.NODE_FACTORY;
         // The node is created only while the composer is inserting; on recomposition the existing
         // node is reused and the setters below update it.
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(nodeFactory);
         } else {
            composer.useNode();
         }

         CompositionKey setMeasurePolicy = DesignTokens.SET_MEASURE_POLICY;
         ComposerSetters.set(setMeasurePolicy, composer, measurePolicy);
         CompositionKey setLocalMap = DesignTokens.SET_LOCAL_MAP;
         ComposerSetters.set(setLocalMap, composer, localMap);
         Integer boxedKeyHash = keyHash;
         CompositionKey setKeyHash = DesignTokens.SET_COMPOSITE_KEY_HASH;
         ComposerSetters.set(setKeyHash, composer, boxedKeyHash);
         ComposeKeyHolder updaterInit = DesignTokens.UPDATER_INIT;
         // The updater init runs after the key hash is set and before the modifier, matching the
         // order used for every node here.
         ComposerSetters.init(composer, updaterInit);
         CompositionKey setModifier = DesignTokens.SET_MODIFIER;
         ComposerSetters.set(setModifier, composer, materialized);
         ModifierFactory emptyModifier = ModifierFactory.INSTANCE;
         // Despite its name, this boolean only decides whether the row is emitted; the else branch
         // emits an empty group under its own key.
         boolean showRow = this.contentColor;
         if (showRow) {
            composer.startGroup(1979792007);
            VerticalBias centerVertical = MediaHelper.CENTER_VERTICAL;
            wn3 rowPolicy = ColorSchemeFactory.rememberColorScheme(PaddingModifiers.ROW_LAYOUT, centerVertical, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
            i13 rowLocalMap = composer.currentCompositionLocalMap();
            ModifierChain rowModifier = ComposeHelpers.materializeModifierGroup(composer, emptyModifier);
            composer.startReusableNode();
            if (composer.inserting) {
               composer.createNode(nodeFactory);
            } else {
               composer.useNode();
            }

            ComposerSetters.set(setMeasurePolicy, composer, rowPolicy);
            ComposerSetters.set(setLocalMap, composer, rowLocalMap);
            // reconcileCompositeKey does the key-hash set and updater init in one call for the
            // nested nodes.
            CanvasUtils.reconcileCompositeKey(rowKeyHash, composer, setKeyHash, composer, updaterInit);
            ComposerSetters.set(setModifier, composer, rowModifier);
            PainterSource icon = this.trailingIcon;
            long tint = this.accentColor;
            yv boxScope = yv.a;
            ModifierChain boxSize;
            BrushSource boxPolicy;
            int boxKeyHash;
            i13 boxLocalMap;
            ModifierChain boxModifier;
            // Without an icon, a 20-high divider takes the place of the 50 to 60 sized icon box.
            if (icon != null) {
               composer.startGroup(-2036642263);
               boxSize = SizeModifiers.sizeRange(emptyModifier, 50.0F, 60.0F);
               boxPolicy = BorderFactory.brush(topStart, false);
               boxKeyHash = Long.hashCode(composer.compositeKeyHash);
               boxLocalMap = composer.currentCompositionLocalMap();
               boxModifier = ComposeHelpers.materializeModifierGroup(composer, boxSize);
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(nodeFactory);
               } else {
                  composer.useNode();
               }

               ComposerSetters.set(setMeasurePolicy, composer, boxPolicy);
               ComposerSetters.set(setLocalMap, composer, boxLocalMap);
               CanvasUtils.reconcileCompositeKey(boxKeyHash, composer, setKeyHash, composer, updaterInit);
               ComposerSetters.set(setModifier, composer, boxModifier);
               AndroidUiUtils.FaIcon(icon, boxScope.align(emptyModifier, center), ComposeUiKt.intToPacked(14), tint, composer, 384, 0);
               // The first call closes the icon box node and the second closes the group opened
               // with key -2036642263.
               composer.endGroup(true);
               composer.endGroup(false);
            } else {
               composer.startGroup(-2036206899);
               DividerRenderer.divider(composer, SizeModifiers.height(emptyModifier, 20.0F));
               composer.endGroup(false);
            }

            ComposeTheme rowScope = ComposeTheme.INSTANCE;
            ModifierChain textModifier = rowScope.themed(emptyModifier, true);
            ComposeUtils.PlayerPanel(this.progressFill, textModifier, tint, 0L, null, false, 0, 0, null, 0L, 0, 0L, 0, null, null, composer, 0, 0, 131064);
            // artworkPad receives the row scope and flag 6, so its content is laid out inside the
            // row between the text and the trailing box.
            this.artworkPad.combine(rowScope, composer, groupFlags);
            boxSize = SizeModifiers.sizeRange(emptyModifier, 50.0F, 60.0F);
            ee1 onDrag = this.onDrag;
            // The ClickAdapter is remembered and rebuilt only when onDrag changes or nothing is
            // stored yet, so recompositions otherwise keep the same handler instance.
            boolean dragChanged = composer.changed(onDrag);
            Object clickHandler = composer.rememberedValue();
            if (dragChanged || clickHandler == ComposerEmpty.EMPTY) {
               clickHandler = new ClickAdapter(onDrag, (byte)11);
               composer.updateRememberedValue(clickHandler);
            }

            // Only this trailing 50 to 60 box gets the pointer handler; the icon box earlier in
            // the row has none.
            boxSize = AppUtils4.withPointerModifier(boxSize, (ee1)clickHandler);
            boxPolicy = BorderFactory.brush(topStart, false);
            boxKeyHash = Long.hashCode(composer.compositeKeyHash);
            boxLocalMap = composer.currentCompositionLocalMap();
            boxModifier = ComposeHelpers.materializeModifierGroup(composer, boxSize);
            composer.startReusableNode();
            if (composer.inserting) {
               composer.createNode(nodeFactory);
            } else {
               composer.useNode();
            }

            ComposerSetters.set(setMeasurePolicy, composer, boxPolicy);
            ComposerSetters.set(setLocalMap, composer, boxLocalMap);
            CanvasUtils.reconcileCompositeKey(boxKeyHash, composer, setKeyHash, composer, updaterInit);
            ComposerSetters.set(setModifier, composer, boxModifier);
            boxSize = boxScope.align(emptyModifier, center);
            // The trailing box always shows the fixed ICON_GLYPH_24 glyph in the accent tint,
            // independent of trailingIcon.
            AndroidUiUtils.FaIcon(UiHelpers.ICON_GLYPH_24, boxSize, ComposeUiKt.intToPacked(14), tint, composer, 390, 0);
            LogUtils.endNodeGroup(composer, true, true, false);
         } else {
            composer.startGroup(1981234468);
            composer.endGroup(false);
         }

         // Weight 1 takes the remaining space, and the 0.33 aspect ratio then sets the box's other
         // dimension relative to it.
         modifier = SizeModifiers.aspectRatio(SizeModifiers.weight(emptyModifier, 1.0F), 0.33F);
         BorderShape rectangle = BrushEquality.DEFAULT_SHAPE;
         modifier = AppHelpers.applyBackground(modifier, this.containerColor, rectangle);
         BorderFactory.drawBorder(modifier, composer, 0);
         // The title is composed after the background box, inside the outer node, with h60.a as
         // its scope.
         this.title.content(h60.a, composer, groupFlags);
         // This closes the outer node opened before the optional row.
         composer.endGroup(true);
      } else {
         // The skip branch emits nothing new and keeps the previously composed panel.
         composer.skipToGroupEnd();
      }

      return lu4.a;
   }
}
