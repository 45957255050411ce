/*
 * Composable lambda that emits a scrollable column of track details: a header, an artist row, an
 * elevation row, the split progress content, and then either the track list or a spacer. All
 * values and callbacks are captured at construction and handed to those composables in that order.
 * The column's height cap comes from the window's container size and the screen density.
 */
package unnamed;

import com.norlalix.aum.R;
import com.norlalix.aum.utils.split.SplitTask;

import java.util.List;

public final class TrackCard implements Function2 {
   public final int trackId;
   public final Action1 trackColor;
   public final String title;
   public final List artists;
   public final Function2 onArtistClick;
   public final float elevation;
   public final Action1 shape;
   public final MenuState menuItems;
   public final SplitTask splitTask;
   public final int position;
   public final boolean selected;
   public final Function2 onPlay;
   public final Function2 onLongPress;
   public final Function2 onMore;
   public final Function2 onDelete;

   public TrackCard(int trackId, Action1 trackColor, String title, List artists, Function2 onArtistClick, float elevation, Action1 shape, MenuState menuItems, SplitTask splitTask, int position, boolean selected, Function2 onPlay, Function2 onLongPress, Function2 onMore, Function2 onDelete) {
      this.trackId = trackId;
      this.trackColor = trackColor;
      this.title = title;
      this.artists = artists;
      this.onArtistClick = onArtistClick;
      this.elevation = elevation;
      this.shape = shape;
      this.menuItems = menuItems;
      this.splitTask = splitTask;
      this.position = position;
      this.selected = selected;
      this.onPlay = onPlay;
      this.onLongPress = onLongPress;
      this.onMore = onMore;
      this.onDelete = onDelete;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      UiComposer composer = (UiComposer) o;
      int changed = (Integer) o1;
      // Emits content only when the changed bits or the composer require it; otherwise the whole
      // group is skipped.
      if (composer.shouldCompose(changed & 1, (changed & 3) != 2)) {
         // The cap is 96 percent of the window height in layout units, less 50: a height of 2000
         // at density 2.5 gives 2000 × 0.96 / 2.5 − 50 = 718.
         float density = ((DisplayDensity) composer.consume(CompositionLocals.LOCAL_DENSITY)).getDensity();
         // the low 32 bits of the container size hold the height
         float maxHeight = (int) (((WindowInfoImpl) composer.consume(CompositionLocals.LOCAL_WINDOW_INFO)).containerSize() & 0xffffffffL) * 0.96F / density - 50.0F;
         ModifierFactory modifier = ModifierFactory.INSTANCE;
         // Built from the inside out: height capped between 0 and the cap, vertical scrolling,
         // padding of 20 from paddingSymmetric, decorate, and a last padding of 20 from
         // paddingEdges.
         ModifierChain columnModifier = LayoutModifiers.paddingEdges(ModifierExtensions.decorate(LayoutModifiers.paddingSymmetric(ComposeWidgets.verticalScroll(SizeModifiers.heightIn(modifier, 0.0F, maxHeight, 1), ComposeWidgets.rememberScrollState(composer), 14), 20.0F, 0.0F, 2)), 0.0F, 0.0F, 0.0F, 20.0F, 7);
         ColumnPolicy policy = ColumnPolicies.columnMeasurePolicy(LayoutModifiers.TOP_ARRANGEMENT, Alignments.START, composer, 0);
         int hashCode = Long.hashCode(composer.compoundKeyHash);
         LocalMap localMap = composer.currentLocalMap();
         ModifierChain materialized = ComposeHelpers.materializeModifier(composer, columnModifier);
         NodeConstructor constructor = ComposeNodeOps.CONSTRUCTOR;
         composer.startReusableNode();
         // While inserting, a new column node is created; on later compositions the existing node
         // is reused.
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         // These setters configure the node just started, so they must come after createNode or
         // useNode and before the children.
         ComposeUi.set(ComposeNodeOps.SET_MEASURE_POLICY, composer, policy);
         ComposeUi.set(ComposeNodeOps.SET_LOCAL_MAP, composer, localMap);
         Integer keyHash = hashCode;
         ComposeUi.set(ComposeNodeOps.SET_COMPOSITE_KEY_HASH, composer, keyHash);
         ComposeUi.apply(composer, ComposeNodeOps.ON_ATTACH);
         ComposeUi.set(ComposeNodeOps.SET_MODIFIER, composer, materialized);
         // The column policy, with top arrangement, places the children top to bottom in call
         // order.
         UiUtils2.header(this.trackId, this.trackColor, composer, 0);
         String title = this.title;
         List artists = this.artists;
         TrackLyricsHelpers.artistRow(title, artists, this.onArtistClick, composer, 0);
         TrackSettingsUi.elevationRow(this.elevation, this.shape, composer, 0);
         String trackLabel = StringResources.stringResource(R.string.track, composer);
         MenuState menuItems = this.menuItems;
         SplitTask splitTask = this.splitTask;
         int position = this.position;
         boolean selected = this.selected;
         SplitUi.SplitProgressContent(trackLabel, menuItems, splitTask, position, selected, artists, this.onPlay, this.onLongPress, this.onMore, composer, 0, 0);
         // Separate replace-group keys keep the two branches' slot data apart when selected flips.
         // The artists list feeds both the progress content and the track list.
         if (selected) {
            composer.startReplaceGroup(-1718748355);
            SplitListUi.trackList(artists, this.onDelete, composer, 0);
            composer.endGroup(false);
         } else {
            composer.startReplaceGroup(-1718567656);
            UiHelpers.spacer(composer, SizeModifiers.height(modifier, 100.0F));
            composer.endGroup(false);
         }

         // Closes the node opened by startReusableNode.
         composer.endGroup(true);
      } else {
         composer.skipToGroupEnd();
      }
      return UnitValue.INSTANCE;
   }
}
