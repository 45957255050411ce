/*
 * Compose UI for track lists, option menus, dialogs, tab selectors and mixer rows, alongside
 * text-layout, view, system-property, stream, formatting and byte-table helpers. Every composable
 * follows one pattern. It packs a change flag per argument into dirty words, with slot i starting
 * at bit 3*i+1. It asks composer.P whether to run. It remembers derived objects through composer.M
 * and composer.j0, checked against the empty marker ic0.a. Finally it stores a record of its
 * arguments in the scope returned by composer.s(). TrackListView drives ViewOptionsMenu and reads
 * zoom through getIntValue, GtpTrackView and ToggleButtonRow both render through VolumeSliderRow,
 * and Scaffold builds default insets from rememberViewCompat, which shares per-view holders
 * through getOrCreateViewHolder. Shared mutable state is limited to the static instance field and
 * the holder map that getOrCreateViewHolder locks.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.text.Layout;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.ExtractedText;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.norlalix.aum.R;
import com.norlalix.aum.database.MusicSheetJSON;
import com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView.GTPTrackConfig;
import com.norlalix.aum.utils.chordUtils.ChordTask;
import com.norlalix.aum.utils.split.SplitTask;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class SheetComposables {

	/**
	 * Declared volatile, so a value written by one thread is visible to reads on other threads
	 * without extra locking.
	 */
	public static volatile Converter instance;

	/**
	 * Returns the negation of g74.a0 applied to the path's b() text, the ".class" string and the
	 * flag true; nothing else is checked.
	 */
	public static boolean isNotClassFile(tz2 path) {
		return !g74.a0(path.b(), ".class", true);
	}

	/**
	 * Scans the holder map's entries in iteration order and returns the value of the first entry
	 * whose key field b equals semanticsId. It returns null when no key matches, including when
	 * the map is empty. The search is linear in the number of entries, and if several keys share
	 * the id, the first one met wins.
	 */
	public static final ne findLayoutNodeHolder(se viewsHandler, int semanticsId) {
		Object obj;
		Iterator it = ((Iterable) viewsHandler.getLayoutNodeToHolder().entrySet()).iterator();
		// The do-while exits either with obj at the matching entry or with obj set to null once
		// the iterator runs dry; the null case falls through to the final return.
		do {
			if (!it.hasNext()) {
				obj = null;
				break;
			}
			obj = it.next();
		} while (((n02) ((Map.Entry) obj).getKey()).b != semanticsId);
		Map.Entry entry = (Map.Entry) obj;
		if (entry != null) {
			return (ne) entry.getValue();
		}
		return null;
	}

	/**
	 * Reads a long system property that must lie in an inclusive range. If the property is absent
	 * or unreadable, defaultValue is returned without any range check. A present value must parse
	 * through g74.i0 and fall within minValue..maxValue, otherwise IllegalStateException is
	 * thrown. Example: with min 1 and max 10, the value "12" throws with a message naming 1..10,
	 * while "7" returns 7.
	 */
	public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
		String value = null;
		try {
			// A SecurityException from the lookup is swallowed, so a restricted environment
			// behaves as if the property were unset and yields defaultValue.
			value = System.getProperty(name);
		} catch (SecurityException ignored) {
		}
		if (value == null) {
			return defaultValue;
		}
		// A null result from g74.i0 is treated as unrecognized text and reported with the raw
		// value in the message.
		Long parsed = g74.i0(value);
		if (parsed == null) {
			throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'").toString());
		}
		long longValue = parsed;
		// Both bounds are inclusive: a value equal to minValue or maxValue is accepted.
		if (minValue > longValue || longValue > maxValue) {
			throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + longValue + "'").toString());
		}
		return longValue;
	}

	/**
	 * Narrows getLongProperty to an int with a lower bound of 1. Bit 8 of mask raises the upper
	 * bound to Integer.MAX_VALUE, otherwise it is 2097150. Example: a property of 3000000 throws
	 * with mask 0 but is returned with mask 8, and 0 always throws. The cast cannot overflow
	 * because both upper bounds fit in an int, but defaultValue is returned unchecked.
	 */
	public static int getIntProperty(int defaultValue, String name, int mask) {
		return (int) getLongProperty(name, defaultValue, 1L, (mask & 8) != 0 ? Integer.MAX_VALUE : 2097150);
	}

	/**
	 * Copies a ch4's text and packed selection into a fresh ExtractedText, reporting the whole
	 * text rather than a changed span.
	 */
	public static final ExtractedText toExtractedText(ch4 value) {
		ExtractedText extractedText = new ExtractedText();
		String str = value.a.b;
		extractedText.text = str;
		// startOffset 0 with partialStartOffset -1 marks the report as covering the full text, and
		// partialEndOffset is set to the full length to match.
		extractedText.startOffset = 0;
		extractedText.partialEndOffset = str.length();
		extractedText.partialStartOffset = -1;
		// The selection arrives packed in one long; selectionStart and selectionEnd come from
		// hi4.f and hi4.e of that same value.
		long selection = value.b;
		extractedText.selectionStart = hi4.f(selection);
		extractedText.selectionEnd = hi4.e(selection);
		// flags is set to 1, the value of ExtractedText.FLAG_SINGLE_LINE, when z64.k0 returns
		// false for the text and '\n', and to 0 otherwise.
		extractedText.flags = !z64.k0(value.a.b, '\n') ? 1 : 0;
		return extractedText;
	}

	/**
	 * Maps a role code to an Android widget class name: 0 Button, 1 CheckBox, 3 RadioButton, 5
	 * ImageView, 6 Spinner and 7 NumberPicker. Every other code, for example 2 or 4, returns null,
	 * so callers must handle a missing name.
	 */
	public static final String widgetClassName(int role) {
		if (role != 0) {
			if (role != 1) {
				if (role != 3) {
					if (role != 5) {
						if (role != 6) {
							if (role != 7) {
								return null;
							}
							return "android.widget.NumberPicker";
						}
						return "android.widget.Spinner";
					}
					return "android.widget.ImageView";
				}
				return "android.widget.RadioButton";
			}
			return "android.widget.CheckBox";
		}
		return "android.widget.Button";
	}

	/**
	 * Builds a zv4 from the given name and a wu1 whose four values are all zero; the type argument
	 * does not affect the result.
	 */
	public static zv4 createPlaceholderNode(int type, String name) {
		return new zv4(new wu1(0, 0, 0, 0), name);
	}

	/**
	 * Copies inputStream into output in chunks, reporting each chunk's size to onProgress when it
	 * is given, and always closes both streams before returning or throwing.
	 */
	public static final void copyStreamWithProgress(InputStream inputStream, y31 output, q42 onProgress) throws IOException {
		try {
			// Each read asks for at most 8192 bytes. A 20000-byte stream delivered in full reads
			// arrives as chunks of 8192, 8192 and 3616, and onProgress sees those per-chunk
			// counts, not a running total.
			byte[] buf = new byte[8192];
			while (true) {
				int read = inputStream.read(buf, 0, 8192);
				// read returns -1 only at end of stream; returning from inside the try still runs
				// the finally block.
				if (read == -1) {
					return;
				}
				output.write(buf, 0, read);
				// A null onProgress is allowed and simply skips reporting.
				if (onProgress != null) {
					onProgress.invoke(read);
				}
			}
		} finally {
			// Both streams are closed on every exit path, including when read or write throws. The
			// method takes ownership of both streams, so callers must not use them afterwards.
			Closeable[] closeables = {inputStream, output};
			for (int i = 0; i < 2; i++) {
				Closeable closeable = closeables[i];
				if (closeable != null) {
					try {
						// Close failures are swallowed so the second stream is still closed and an
						// exception from the copy itself is the one that propagates.
						closeable.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
	}

	/**
	 * Replaces each "%s" in template with the next argument's text and never fails because of an
	 * argument. args is overwritten element by element with those strings, so an array passed in
	 * by a caller is changed. A null template throws NullPointerException at template.length()
	 * after the arguments have been converted.
	 */
	public static String lenientFormat(String template, Object... args) {
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			String replacement;
			// A null argument is rendered as the text "null".
			if (arg == null) {
				replacement = "null";
			} else {
				try {
					replacement = arg.toString();
				} catch (Exception e) {
					// A toString that throws is replaced by "<description threw ExceptionClass>"
					// and logged at WARNING. The description is built by j24.n from the class
					// name, "@" and the identity hash in hex. Only Exception is caught, so an
					// Error still propagates.
					String description = j24.n(arg.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(arg)));
					Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(description), e);
					replacement = "<" + description + " threw " + e.getClass().getName() + ">";
				}
			}
			args[i] = replacement;
		}
		// Capacity guess of the template length plus 16 characters per argument; the builder grows
		// if that is too small.
		StringBuilder sb = new StringBuilder(template.length() + args.length * 16);
		int argIndex = 0;
		int templateStart = 0;
		// Placeholders are consumed left to right, one per argument, and the loop stops when
		// either runs out. Later "%s" markers stay as literal text, so "a%sb%s" with one argument
		// "1" yields "a1b%s".
		while (argIndex < args.length) {
			int placeholder = template.indexOf("%s", templateStart);
			if (placeholder == -1) {
				break;
			}
			sb.append(template, templateStart, placeholder);
			sb.append(args[argIndex]);
			argIndex++;
			// Skips the two characters of "%s" before searching again, so the replacement text is
			// never rescanned.
			templateStart = placeholder + 2;
		}
		sb.append(template, templateStart, template.length());
		// Arguments left over after the last placeholder are appended in brackets: "x=%s" with 1,
		// 2, 3 gives "x=1 [2, 3]".
		if (argIndex < args.length) {
			sb.append(" [");
			sb.append(args[argIndex]);
			for (int i = argIndex + 1; i < args.length; i++) {
				sb.append(", ");
				sb.append(args[i]);
			}
			sb.append(']');
		}
		return sb.toString();
	}

	/**
	 * Builds a dropdown's item list from the selection and view mode and passes it, with the
	 * expanded flag, the offset and onDismiss, to eb0.a.
	 */
	public static final void ViewOptionsMenu(boolean expanded, long offset, ChordShape selected, String viewMode, ee1 onEdit, ee1 onDelete, pe1 onViewModeChange, ee1 onDismiss, jg1 composer, int changed) {
		// a0 is called with this fixed key before anything else. The method ends by asking
		// composer.s() for a scope and, when one comes back, storing an ns built from every
		// argument and the original changed mask in its d field.
		composer.a0(-2031497857);
		int dirty;
		// Each argument owns a three-bit slot in dirty, starting at bit 3*i+1 for the i-th
		// argument. A slot is only queried when the caller left it zero in changed, and it then
		// gets 4 if the composer call returns true and 2 otherwise. Example: a true result for
		// expanded and a false one for offset give 4 | 16 = 20 in the low bits.
		if ((changed & 6) == 0) {
			dirty = (composer.h(expanded) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 0x30) == 0) {
			dirty |= composer.f(offset) ? 32 : 16;
		}
		if ((changed & 0x180) == 0) {
			dirty |= composer.i(selected) ? 256 : 128;
		}
		if ((changed & 0xc00) == 0) {
			dirty |= composer.g(viewMode) ? 2048 : 1024;
		}
		if ((changed & 0x6000) == 0) {
			dirty |= composer.i(onEdit) ? 16384 : 8192;
		}
		if ((changed & 0x30000) == 0) {
			dirty |= composer.i(onDelete) ? 131072 : 65536;
		}
		if ((changed & 0x180000) == 0) {
			dirty |= composer.i(onViewModeChange) ? 1048576 : 524288;
		}
		if ((changed & 0xc00000) == 0) {
			dirty |= composer.i(onDismiss) ? 8388608 : 4194304;
		}
		// The mask keeps bit 0 and the low bit of each of the eight slots. It equals 0x492492
		// (4793490) only when bit 0 is clear and every slot has its low bit set, as a 2 does.
		// composer.P receives that comparison, and when P returns false the list is not rebuilt
		// and composer.S() runs instead.
		if (composer.P(dirty & 1, (dirty & 0x492493) != 4793490)) {
			ArrayList items = new ArrayList<>();
			// Edit and delete entries are offered only while a mark is selected. Each branch is
			// bracketed by composer.Y with its own key and a closing composer.q(false), so both
			// paths leave the composer balanced.
			if (selected == null) {
				composer.Y(31820670);
				composer.q(false);
			} else {
				composer.Y(31820671);
				items.addAll(p9.B(new o70[]{new o70(dc3.v(R.string.edit, composer), null, null, null, false, false, onEdit, 1022), new o70(dc3.v(R.string.delete, composer), null, null, null, false, false, onDelete, 1022)}));
				composer.q(false);
			}
			// The view-mode entry offers the other mode. "grid" adds a switch-to-timeline item,
			// "timeline" adds a switch-to-grid item, and any other string adds none; nw1.e decides
			// each match.
			boolean isGrid = nw1.e(viewMode, "grid");
			g23 empty = ic0.a;
			if (isGrid) {
				composer.Y(1940702881);
				String label = dc3.v(R.string.switch_to_timeline_view, composer);
				// Bits 0x380000 are onViewModeChange's slot. Reading exactly 1048576 (4 in slot 6)
				// forces a fresh ms wrapper; otherwise the remembered one is reused unless the
				// slot holds the empty marker.
				boolean invalid = (dirty & 0x380000) == 1048576;
				Object cached = composer.M();
				if (invalid || cached == empty) {
					// Byte tag 17 here and 18 in the timeline branch choose which ms variant wraps
					// the same onViewModeChange.
					cached = new ms(onViewModeChange, (byte) 17);
					composer.j0(cached);
				}
				items.add(new o70(label, null, null, null, false, false, (ee1) cached, 1022));
				composer.q(false);
			} else if (nw1.e(viewMode, "timeline")) {
				composer.Y(1940711001);
				String label = dc3.v(R.string.switch_to_grid_view, composer);
				boolean invalid = (dirty & 0x380000) == 1048576;
				Object cached = composer.M();
				if (invalid || cached == empty) {
					cached = new ms(onViewModeChange, (byte) 18);
					composer.j0(cached);
				}
				items.add(new o70(label, null, null, null, false, false, (ee1) cached, 1022));
				composer.q(false);
			} else {
				composer.Y(32714339);
				composer.q(false);
			}
			// The packed flags forward the caller's slots. dirty << 3 & 0x3f0 moves expanded and
			// offset up one slot, and dirty >> 9 & 0xe000 moves onDismiss from bits 22-24 down to
			// bits 13-15.
			eb0.a(null, expanded, offset, items, onDismiss, composer, dirty << 3 & 0x3f0 | dirty >> 9 & 0xe000);
		} else {
			composer.S();
		}
		le3 scope = composer.s();
		if (scope != null) {
			scope.d = new ns(expanded, offset, selected, viewMode, onEdit, onDelete, onViewModeChange, onDismiss, changed);
		}
	}

	/**
	 * Lays out top bar, content, bottom bar, snackbar host and floating button inside a94.a,
	 * filling omitted arguments with defaults and keeping insets in a remembered bn2.
	 */
	public static final void Scaffold(cj2 modifier, te1 topBar, te1 bottomBar, te1 snackbarHost, te1 floatingActionButton, int fabPosition, long containerColor, long contentColor, l15 contentWindowInsets, z80 content, jg1 composer, int changed, int defaults) {
		composer.a0(-1211482744);
		// Bit 0 of defaults marks modifier as omitted and bit 1 does the same for topBar. An
		// omitted argument has its slot filled with 6 without asking the composer.
		int modifierDefault = defaults & 1;
		int dirty;
		cj2 modifierValue;
		if (modifierDefault != 0) {
			dirty = changed | 6;
			modifierValue = modifier;
		} else {
			modifierValue = modifier;
			dirty = changed | (composer.g(modifier) ? 4 : 2);
		}
		int topBarDefault = defaults & 2;
		te1 topBarValue;
		if (topBarDefault != 0) {
			dirty |= 0x30;
			topBarValue = topBar;
		} else if ((changed & 0x30) == 0) {
			topBarValue = topBar;
			dirty |= composer.i(topBar) ? 32 : 16;
		} else {
			topBarValue = topBar;
		}
		// 0x36d80 stamps 6 into the slots of bottomBar, snackbarHost, floatingActionButton and
		// fabPosition, and 0x2400000 stamps 2 into those of contentColor and contentWindowInsets.
		// Among the arguments, only modifier, topBar and containerColor are ever compared against
		// the composer.
		int dirtyWithSlots = dirty | 0x36d80;
		int dirty2 = ((changed & 0x180000) == 0 ? dirtyWithSlots | (composer.f(containerColor) ? 1048576 : 524288) : dirtyWithSlots) | 0x2400000;
		l15 insets;
		te1 snackbarValue;
		te1 fabValue;
		te1 bottomBarValue;
		// 0x12492493 covers bit 0 and the low bit of ten slots, compared against the all-set
		// pattern 306783378. When composer.P returns false, the else branch keeps the passed
		// values.
		if (composer.P(dirty2 & 1, (0x12492493 & dirty2) != 306783378)) {
			composer.U();
			int flags;
			// With bit 0 of changed set while composer.z() is false, composer.S() runs and the
			// caller's values are kept. Otherwise the defaulting branch below applies.
			if ((changed & 1) != 0 && !composer.z()) {
				composer.S();
				bottomBarValue = bottomBar;
				snackbarValue = snackbarHost;
				fabValue = floatingActionButton;
				flags = dirty2 & 0xf03fffff;
				insets = contentWindowInsets;
			} else {
				// In the defaulting branch, modifier and topBar change only when their defaults
				// bits are set. The bottom bar, snackbar host and floating button become ra0.b,
				// ra0.c and ra0.d, fabPosition becomes 2, contentColor comes from w50.a applied to
				// containerColor, and the insets are rebuilt, whatever was passed.
				if (modifierDefault != 0) {
					modifierValue = zi2.b;
				}
				if (topBarDefault != 0) {
					topBarValue = ra0.a;
				}
				z80 defaultBottomBar = ra0.b;
				z80 defaultSnackbarHost = ra0.c;
				z80 defaultFab = ra0.d;
				contentColor = w50.a(containerColor, composer);
				// The default insets combine fields g and b of the holder returned by
				// rememberViewCompat, which is called once for each field.
				te systemBars = rememberViewCompat(composer).g;
				te displayCutout = rememberViewCompat(composer).b;
				ku4 defaultInsets = new ku4(systemBars, displayCutout);
				bottomBarValue = defaultBottomBar;
				fabPosition = 2;
				// 0xf03fffff clears bits 22 to 27, dropping the stamped contentColor and
				// contentWindowInsets slots before the flags are forwarded.
				flags = dirty2 & 0xf03fffff;
				snackbarValue = defaultSnackbarHost;
				fabValue = defaultFab;
				insets = defaultInsets;
			}
			composer.r();
			// bn2 wraps the insets and is rebuilt only when composer.g reports a new insets value.
			// The q42 callback (tag 25) then depends on both the wrapper and the raw insets and is
			// attached to the modifier through hv.x.
			boolean insetsChanged = composer.g(insets);
			Object cachedInsets = composer.M();
			g23 empty = ic0.a;
			if (insetsChanged || cachedInsets == empty) {
				cachedInsets = new bn2(insets);
				composer.j0(cachedInsets);
			}
			bn2 safeInsets = (bn2) cachedInsets;
			boolean consumeChanged = composer.g(safeInsets) | composer.g(insets);
			Object cachedConsume = composer.M();
			if (consumeChanged || cachedConsume == empty) {
				cachedConsume = new q42(safeInsets, insets, (byte) 25);
				composer.j0(cachedConsume);
			}
			// The content lambda is a p9.H-wrapped yp3 that receives every slot value together
			// with the shared bn2 wrapper. flags >> 12 & 0x380 moves containerColor's slot from
			// bits 19-21 to bits 7-9.
			a94.a(hv.x(modifierValue, (pe1) cachedConsume), null, containerColor, contentColor, 0.0F, 0.0F, p9.H(848889571, new yp3(fabPosition, topBarValue, content, snackbarValue, fabValue, safeInsets, bottomBarValue), composer), composer, flags >> 12 & 0x380 | 0xc00000, 114);
		} else {
			composer.S();
			bottomBarValue = bottomBar;
			fabValue = floatingActionButton;
			insets = contentWindowInsets;
			snackbarValue = snackbarHost;
		}
		// The restart record stores the resolved values, so after the defaulting branch it holds
		// the defaults rather than the caller's originals, together with the original changed and
		// defaults masks.
		le3 scope = composer.s();
		if (scope != null) {
			scope.d = new up3(modifierValue, topBarValue, bottomBarValue, snackbarValue, fabValue, fabPosition, containerColor, contentColor, insets, content, changed, defaults);
		}
	}

	/**
	 * Wraps each slot lambda in a remembered z80 and hands them, with the insets and
	 * floating-button position, to a vp3 measure policy laid out by hv.f.
	 */
	public static final void ScaffoldLayout(int fabPosition, te1 topBar, z80 content, te1 snackbar, te1 fab, l15 contentWindowInsets, te1 bottomBar, jg1 composer, int changed) {
		composer.a0(-280287501);
		// All seven arguments are compared every time. fabPosition goes through composer.e, the
		// insets through composer.g, and the lambdas through composer.i.
		int dirty = changed | (composer.e(fabPosition) ? 4 : 2) | (composer.i(topBar) ? 32 : 16) | (composer.i(content) ? 256 : 128) | (composer.i(snackbar) ? 2048 : 1024) | (composer.i(fab) ? 16384 : 8192) | (composer.g(contentWindowInsets) ? 131072 : 65536) | (composer.i(bottomBar) ? 1048576 : 524288);
		if (composer.P(dirty & 1, (0x92493 & dirty) != 599186)) {
			// The zp3 holder is created only when the slot holds the empty marker. The content
			// wrapper and the policy therefore share one instance across recompositions.
			Object cachedPadding = composer.M();
			g23 empty = ic0.a;
			if (cachedPadding == empty) {
				cachedPadding = new zp3();
				composer.j0(cachedPadding);
			}
			zp3 paddingHolder = (zp3) cachedPadding;
			// Each slot lambda gets a z80 with its own fixed key, rebuilt only when its own dirty
			// slot reads 4. Unchanged slots keep their remembered wrapper, which keeps the
			// policy's inputs stable.
			boolean topBarChanged = (dirty & 0x70) == 32;
			Object cachedTopBar = composer.M();
			if (topBarChanged || cachedTopBar == empty) {
				eh2 body = new eh2(topBar, (byte) 5);
				cachedTopBar = new z80(605195056, true, body);
				composer.j0(cachedTopBar);
			}
			te1 topBarSlot = (te1) cachedTopBar;
			boolean snackbarChanged = (dirty & 0x1c00) == 2048;
			Object cachedSnackbar = composer.M();
			if (snackbarChanged || cachedSnackbar == empty) {
				eh2 body = new eh2(snackbar, (byte) 4);
				cachedSnackbar = new z80(418899191, true, body);
				composer.j0(cachedSnackbar);
			}
			te1 snackbarSlot = (te1) cachedSnackbar;
			boolean fabChanged = (dirty & 0xe000) == 16384;
			Object cachedFab = composer.M();
			if (fabChanged || cachedFab == empty) {
				eh2 body = new eh2(fab, (byte) 3);
				cachedFab = new z80(338600263, true, body);
				composer.j0(cachedFab);
			}
			te1 fabSlot = (te1) cachedFab;
			boolean contentChanged = (dirty & 0x380) == 256;
			Object cachedContent = composer.M();
			if (contentChanged || cachedContent == empty) {
				tr body = new tr(content, paddingHolder, (byte) 5);
				cachedContent = new z80(-1776388365, true, body);
				composer.j0(cachedContent);
			}
			te1 contentSlot = (te1) cachedContent;
			boolean bottomBarChanged = (dirty & 0x380000) == 1048576;
			Object cachedBottomBar = composer.M();
			if (bottomBarChanged || cachedBottomBar == empty) {
				eh2 body = new eh2(bottomBar, (byte) 2);
				cachedBottomBar = new z80(-1731662488, true, body);
				composer.j0(cachedBottomBar);
			}
			te1 bottomBarSlot = (te1) cachedBottomBar;
			// The vp3 policy is rebuilt when the insets or fabPosition slot reads 4, or when
			// composer.g reports any of the five wrappers as different.
			boolean policyChanged = (dirty & 0x70000) == 131072 | composer.g(topBarSlot) | composer.g(snackbarSlot) | composer.g(fabSlot) | (dirty & 0xe) == 4 | composer.g(bottomBarSlot) | composer.g(contentSlot);
			Object cachedPolicy = composer.M();
			if (policyChanged || cachedPolicy == empty) {
				vp3 policy = new vp3(contentWindowInsets, topBarSlot, snackbarSlot, fabSlot, fabPosition, bottomBarSlot, paddingHolder, contentSlot);
				composer.j0(policy);
				cachedPolicy = policy;
			}
			// hv.f receives the policy as its second argument, with null in the first and flags 0
			// and 1.
			hv.f(null, (te1) cachedPolicy, composer, 0, 1);
		} else {
			composer.S();
		}
		le3 scope = composer.s();
		if (scope != null) {
			scope.d = new wp3(fabPosition, topBar, content, snackbar, fab, contentWindowInsets, bottomBar, changed);
		}
	}

	/**
	 * Shows a song search dialog whose query, selection, focus requester and result list live in
	 * remembered holders reset through an effect keyed on songs.
	 */
	public static final void SongSearchDialog(boolean visible, List songs, List filteredSongs, pe1 onSearchChange, pe1 onSelectSong, ee1 onDismiss, jg1 composer, int changed) {
		composer.a0(106020141);
		int dirty;
		if ((changed & 6) == 0) {
			dirty = (composer.h(visible) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 0x30) == 0) {
			dirty |= composer.i(songs) ? 32 : 16;
		}
		if ((changed & 0x180) == 0) {
			dirty |= composer.i(filteredSongs) ? 256 : 128;
		}
		if ((changed & 0xc00) == 0) {
			dirty |= composer.i(onSearchChange) ? 2048 : 1024;
		}
		if ((changed & 0x6000) == 0) {
			dirty |= composer.i(onSelectSong) ? 16384 : 8192;
		}
		// Six slots are filled. The skip check uses mask 0x12493 and pattern 74898 (0x12492),
		// covering bit 0 and those six slots.
		int dirty1 = (changed & 0x30000) == 0 ? dirty | (composer.i(onDismiss) ? 131072 : 65536) : dirty;
		if (composer.P(dirty1 & 1, (dirty1 & 0x12493) != 74898)) {
			// The coroutine scope from k4.D is created only when the slot holds the empty marker,
			// so the same scope object is reused across recompositions.
			Object cachedScope = composer.M();
			g23 empty = ic0.a;
			if (cachedScope == empty) {
				cachedScope = k4.D(composer);
				composer.j0(cachedScope);
			}
			aj0 coroutineScope = (aj0) cachedScope;
			Object cachedResults = composer.M();
			x14 results = (x14) (cachedResults == empty ? j24.j(composer) : cachedResults);
			Object cachedQuery = composer.M();
			// query starts as "" and selection as null. Both holders are created once and passed
			// into the dialog's lambdas.
			if (cachedQuery == empty) {
				cachedQuery = ec3.D("");
				composer.j0(cachedQuery);
			}
			xm2 query = (xm2) cachedQuery;
			Object cachedSelection = composer.M();
			if (cachedSelection == empty) {
				cachedSelection = ec3.D(null);
				composer.j0(cachedSelection);
			}
			xm2 selection = (xm2) cachedSelection;
			// keyboard is read from the fd0.q local on every call rather than remembered.
			e24 keyboard = (e24) composer.k(fd0.q);
			Object cachedFocus = composer.M();
			if (cachedFocus == empty) {
				cachedFocus = new n91();
				composer.j0(cachedFocus);
			}
			n91 focusRequester = (n91) cachedFocus;
			// The zs3 effect holds query, results and songs. It is rebuilt when composer.i reports
			// a new songs list, and k4.q keys it on songs.
			boolean songsChanged = composer.i(songs);
			Object cachedEffect = composer.M();
			if (songsChanged || cachedEffect == empty) {
				cachedEffect = new zs3(query, results, songs, null);
				composer.j0(cachedEffect);
			}
			k4.q((te1) cachedEffect, composer, songs);
			// mw1.j takes visible and onDismiss. The first lambda is a k20 given the focus
			// requester, scope, songs, query, selection and results, and the second is a ys3 given
			// the keyboard, scope, both callbacks, filteredSongs, the focus requester and results.
			// The flags move visible into slot 1 and onDismiss from bits 16-18 to bits 22-24.
			mw1.j(om0.i0(), visible, null, null, false, null, p9.H(255082429, new k20(focusRequester, coroutineScope, songs, query, selection, results), composer), onDismiss, p9.H(-465521897, new ys3(keyboard, coroutineScope, onSearchChange, filteredSongs, onSelectSong, focusRequester, results), composer), composer, dirty1 << 3 & 0x70 | 0x6180000 | 0x1c00000 & dirty1 << 6, 60);
		} else {
			composer.S();
		}
		le3 scope = composer.s();
		if (scope != null) {
			scope.d = new sr(visible, songs, filteredSongs, onSearchChange, onSelectSong, onDismiss, changed, (byte) 4);
		}
	}

	/**
	 * Refills results in place from songs for the current query.
	 */
	public static final void filterMatches(x14 results, String query, List songs) {
		// results is cleared first, so an empty query leaves it empty rather than listing every
		// song.
		results.clear();
		if (query.length() > 0) {
			Collection collection = new ArrayList<>();
			Iterator it = songs.iterator();
			while (it.hasNext()) {
				Object next = it.next();
				// Every element must be a SongProject or the cast throws ClassCastException. A
				// song is kept when z64.j0(name, query, true) returns true, and matches are added
				// in list order with a single addAll.
				if (z64.j0(((SongProject) next).name, query, true)) {
					collection.add(next);
				}
			}
			results.addAll(collection);
		}
	}

	/**
	 * Shows a dialog for the playback speed value through mw1.j, forwarding visibility, the speed,
	 * its change callback and onDismiss.
	 */
	public static final void SpeedAdjustDialog(boolean visible, float speed, pe1 onSpeedChange, ee1 onDismiss, jg1 composer, int changed) {
		composer.a0(985297904);
		// All four arguments are compared on every call. Mask 0x493 against 1170 (0x492) covers
		// bit 0 and these four slots.
		int dirty = changed | (composer.h(visible) ? 4 : 2) | (composer.d(speed) ? 32 : 16) | (composer.i(onSpeedChange) ? 256 : 128) | (composer.i(onDismiss) ? 2048 : 1024);
		if (composer.P(dirty & 1, (dirty & 0x493) != 1170)) {
			// mw1.j gets av1.R0 and the adjust_speed string as its third and fourth arguments. The
			// a00 lambda (tag 8) gets only onSpeedChange, and the b70 lambda gets the current
			// speed with onSpeedChange. dirty << 12 & 0x1c00000 moves onDismiss from bits 10-12 to
			// bits 22-24.
			mw1.j(null, visible, av1.R0, dc3.v(R.string.adjust_speed, composer), false, null, p9.H(1739960960, new a00(onSpeedChange, (byte) 8), composer), onDismiss, p9.H(-1782863014, new b70(speed, onSpeedChange), composer), composer, dirty << 3 & 0x70 | 0x6180180 | dirty << 12 & 0x1c00000, 49);
		} else {
			composer.S();
		}
		le3 scope = composer.s();
		if (scope != null) {
			scope.d = new d34(visible, speed, onSpeedChange, onDismiss, changed);
		}
	}

	/**
	 * Draws a two-tab selector with an animated highlight box behind a transparent tab row, sizing
	 * the highlight from a width measured at runtime.
	 */
	public static final void PresetSelector(SheetController controller, jg1 composer, int changed) {
		composer.a0(2105927550);
		// Only controller is compared. Mask 3 against 2 means the body is skipped when bit 0 is
		// clear and controller's slot holds 2.
		int dirty = (composer.g(controller) ? 4 : 2) | changed;
		if (composer.P(dirty & 1, (dirty & 3) != 2)) {
			// density from fd0.h is read on every call and keys the size callback below.
			float density = ((aq0) composer.k(fd0.h)).a();
			Object cachedScope = composer.M();
			g23 empty = ic0.a;
			if (cachedScope == empty) {
				cachedScope = k4.D(composer);
				composer.j0(cachedScope);
			}
			aj0 coroutineScope = (aj0) cachedScope;
			// There are two labels, so each tab's width is half the measured total: a total of 300
			// gives 150 per tab.
			List tabs = p9.B(new String[]{dc3.v(R.string.preset, composer), dc3.v(R.string.custom, composer)});
			Object cachedIndicatorOffset = composer.M();
			if (cachedIndicatorOffset == empty) {
				// indicatorOffset holds the target offset as an ot0 starting at 0. kf.a animates
				// toward it using av1.O(1.0F, 200.0F, null, 4), and the animated value positions
				// the highlight.
				cachedIndicatorOffset = ec3.D(new ot0(0.0F));
				composer.j0(cachedIndicatorOffset);
			}
			xm2 indicatorOffset = (xm2) cachedIndicatorOffset;
			o54 animatedOffset = kf.a(((ot0) indicatorOffset.getValue()).a, av1.O(1.0F, 200.0F, null, 4), composer);
			Object cachedWidth = composer.M();
			if (cachedWidth == empty) {
				cachedWidth = ec3.D(new ot0(0.0F));
				composer.j0(cachedWidth);
			}
			xm2 totalWidth = (xm2) cachedWidth;
			zi2 base = zi2.b;
			cj2 paddedModifier = gz3.d(hv.B(hv.D(base, 0.0F, 10.0F, 0.0F, 0.0F, 13), 20.0F, 0.0F, 2), 1.0F);
			rx0 colorsLocal = q50.a;
			cj2 backgroundModifier = hv.z(av1.n(paddedModifier, ((gl0) composer.k(colorsLocal)).e, ln3.a(9.0F)), 2.0F);
			boolean densityChanged = composer.d(density);
			Object cachedSizeCallback = composer.M();
			if (densityChanged || cachedSizeCallback == empty) {
				// y43 receives density and the totalWidth holder and is attached through au4.A. It
				// is rebuilt whenever composer.d reports a change in density.
				cachedSizeCallback = new y43(density, totalWidth, (byte) 1);
				composer.j0(cachedSizeCallback);
			}
			cj2 boxModifier = au4.A(backgroundModifier, (pe1) cachedSizeCallback);
			rf2 measurePolicy = tv.c(b13.c, false);
			int compositeKey = Long.hashCode(composer.T);
			i13 locals = composer.m();
			cj2 materialized = hc0.F(composer, boxModifier);
			dd0 constructor = zb0.b;
			// Node emission: composer.c0() starts a node, composer.l(constructor) creates it when
			// composer.S is true and composer.m0() runs otherwise. The fa3.A calls then write the
			// measure policy, locals, composite key and modifier through zb0.g, zb0.f, zb0.j and
			// zb0.d, with fa3.z applying zb0.k. The same sequence recurs for each layout built by
			// hand below, each closed by composer.q(true).
			composer.c0();
			if (composer.S) {
				composer.l(constructor);
			} else {
				composer.m0();
			}
			fa3.A(zb0.g, composer, measurePolicy);
			fa3.A(zb0.f, composer, locals);
			Integer key = compositeKey;
			fa3.A(zb0.j, composer, key);
			fa3.z(composer, zb0.k);
			fa3.A(zb0.d, composer, materialized);
			// The divisor is tabs.size(), here 2. Until the first size callback runs, totalWidth
			// is 0, so the highlight has zero width.
			float tabWidth = ((ot0) totalWidth.getValue()).a / tabs.size();
			// The highlight is shifted horizontally by the animated offset, sized tabWidth by 40,
			// filled with color f and given 8-radius rounded corners. It is emitted before the tab
			// row inside the same box.
			tv.a(av1.n(gz3.i(cn3.K(base, ((ot0) animatedOffset.getValue()).a, 0.0F, 2), tabWidth, 40.0F), ((gl0) composer.k(colorsLocal)).f, ln3.a(8.0F)), composer, 0);
			long transparent = o50.g;
			cj2 tabRowModifier = gz3.e(base, 40.0F);
			// The tab row takes controller.getSelectedTab() and a transparent container color. y34
			// gets controller, density and indicatorOffset, and z34 gets the labels, tabWidth,
			// controller and the scope.
			vb3.e(0.0F, 0.0F, controller.getSelectedTab(), 819661872, transparent, 0L, p9.H(-1516720313, new y34(controller, density, indicatorOffset, (byte) 0), composer), ft4.d, p9.H(29797200, new z34(tabs, tabWidth, controller, coroutineScope, (byte) 0), composer), composer, tabRowModifier, null);
			composer.q(true);
		} else {
			composer.S();
		}
		le3 scope = composer.s();
		if (scope != null) {
			scope.d = new ib4(controller, changed, (byte) 20);
		}
	}

	/**
	 * Renders a horizontal strip for the selected track as a canvas with tap, scroll and drag
	 * handlers. It adds a loading row while analysis runs with no sheets, plus the options menu
	 * and rename dialog driven by remembered holders.
	 */
	public static final void TrackListView(String viewMode, SongProject song, SplitTask splitTask, ChordTask chordTask, List sheets, List midis, int position, int midiPosition, pe1 onSeek, ee1 onMarksChanged, pe1 onViewModeChange, jg1 composer, int changed) {
		composer.a0(-578413773);
		int dirty;
		if ((changed & 6) == 0) {
			dirty = (composer.g(viewMode) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 0x30) == 0) {
			dirty |= composer.i(song) ? 32 : 16;
		}
		if ((changed & 0x180) == 0) {
			dirty |= composer.i(splitTask) ? 256 : 128;
		}
		if ((changed & 0xc00) == 0) {
			dirty |= composer.i(chordTask) ? 2048 : 1024;
		}
		if ((changed & 0x6000) == 0) {
			dirty |= composer.i(sheets) ? 16384 : 8192;
		}
		if ((changed & 0x30000) == 0) {
			dirty |= composer.i(midis) ? 131072 : 65536;
		}
		if ((changed & 0x180000) == 0) {
			dirty |= composer.e(position) ? 1048576 : 524288;
		}
		if ((changed & 0xc00000) == 0) {
			dirty |= composer.e(midiPosition) ? 8388608 : 4194304;
		}
		if ((changed & 0x6000000) == 0) {
			dirty |= composer.i(onSeek) ? 67108864 : 33554432;
		}
		// Ten arguments fill slots 0 to 9 of dirty1. onViewModeChange does not fit, so it gets its
		// own word dirty2, which is always compared and holds 4 or 2.
		int dirty1 = (changed & 0x30000000) == 0 ? dirty | (composer.i(onMarksChanged) ? 536870912 : 268435456) : dirty;
		int dirty2;
		if (composer.i(onViewModeChange)) {
			dirty2 = 4;
		} else {
			dirty2 = 2;
		}
		// composer.P's second argument is true if bit 0 is set, any of the ten slots departs from
		// the pattern 306783378 (0x12492492), or onViewModeChange's slot in dirty2 is not 2.
		if (composer.P(dirty1 & 1, (dirty1 & 0x12492493) != 306783378 || (dirty2 & 3) != 2)) {
			float density = ((aq0) composer.k(fd0.h)).a();
			Context context = (Context) composer.k(r9.b);
			Object cachedScope = composer.M();
			g23 empty = ic0.a;
			if (cachedScope == empty) {
				cachedScope = k4.D(composer);
				composer.j0(cachedScope);
			}
			aj0 coroutineScope = (aj0) cachedScope;
			// The value from fd0.u is a packed long; its upper 32 bits, taken with >> 32, are used
			// as the screen width.
			int screenWidth = (int) (((w42) (j15) composer.k(fd0.u)).a() >> 32);
			di4 textMeasurer = vb3.E(composer);
			Object cachedDragOffset = composer.M();
			if (cachedDragOffset == empty) {
				cachedDragOffset = ec3.D(new ls2(0L));
				composer.j0(cachedDragOffset);
			}
			xm2 dragOffset = (xm2) cachedDragOffset;
			// zoomLevel, and further down displayMode and selectedTrack, come from dc3.i over
			// ih1.M, ih1.E and ih1.B and are read on every pass.
			xm2 zoomLevel = dc3.i(ih1.M, composer);
			Object cachedRangeStart = composer.M();
			// The range starts at 80 to 240 and scale at 10.0. All three are handed to the MIDI
			// effect, and scale with the range bounds to the drag handler.
			az2 rangeStart = (az2) (cachedRangeStart == empty ? j24.i(80, composer) : cachedRangeStart);
			Object cachedRangeEnd = composer.M();
			az2 rangeEnd = (az2) (cachedRangeEnd == empty ? j24.i(240, composer) : cachedRangeEnd);
			Object cachedScale = composer.M();
			zy2 scale = (zy2) (cachedScale == empty ? wa1.e(10.0F, composer) : cachedScale);
			Object cachedNotes = composer.M();
			if (cachedNotes == empty) {
				cachedNotes = ec3.D(new ArrayList<>());
				composer.j0(cachedNotes);
			}
			xm2 midiNotes = (xm2) cachedNotes;
			boolean isDarkTheme = ((ml0) composer.k(xi2.a)).a;
			Object cachedMenuExpanded = composer.M();
			if (cachedMenuExpanded == empty) {
				cachedMenuExpanded = ec3.D(Boolean.FALSE);
				composer.j0(cachedMenuExpanded);
			}
			xm2 menuExpanded = (xm2) cachedMenuExpanded;
			Object cachedMenuOffset = composer.M();
			if (cachedMenuOffset == empty) {
				// menuOffset comes from wa1.f(0L, composer) when the slot holds the empty marker.
				// Its value is later read as a qt0 whose a field is the packed offset given to the
				// menu.
				cachedMenuOffset = wa1.f(0L, composer);
			}
			xm2 menuOffset = (xm2) cachedMenuOffset;
			Object cachedRenameVisible = composer.M();
			if (cachedRenameVisible == empty) {
				cachedRenameVisible = ec3.D(Boolean.FALSE);
				composer.j0(cachedRenameVisible);
			}
			xm2 renameDialogVisible = (xm2) cachedRenameVisible;
			Object cachedSelectedMark = composer.M();
			if (cachedSelectedMark == empty) {
				cachedSelectedMark = ec3.D(null);
				composer.j0(cachedSelectedMark);
			}
			xm2 selectedMark = (xm2) cachedSelectedMark;
			// currentSheets starts as the list seen on the first composition; later lists reach it
			// only through the o5 effect below.
			Object cachedSheets = composer.M();
			if (cachedSheets == empty) {
				cachedSheets = ec3.D(sheets);
				composer.j0(cachedSheets);
			}
			xm2 currentSheets = (xm2) cachedSheets;
			o54 displayMode = dc3.i(ih1.E, composer);
			o54 selectedTrack = dc3.i(ih1.B, composer);
			Object cachedDragAnchor = composer.M();
			az2 dragAnchor = (az2) (cachedDragAnchor == empty ? j24.i(0, composer) : cachedDragAnchor);
			Object cachedAccumulated = composer.M();
			if (cachedAccumulated == empty) {
				cachedAccumulated = new yy2(0.0);
				composer.j0(cachedAccumulated);
			}
			yy2 accumulatedDrag = (yy2) cachedAccumulated;
			boolean hasContent;
			// Content exists when there are sheets or a split or chord task, and selectedTrack is
			// not -1. A value of -1 hides everything even when sheets exist.
			if (sheets.isEmpty() && splitTask == null && chordTask == null || ((Number) selectedTrack.getValue()).intValue() == -1) {
				hasContent = false;
			} else {
				hasContent = true;
			}
			boolean showFull;
			// Full display also needs displayMode to differ from "no_display", as nw1.e decides.
			// With content in "no_display" mode the strip shrinks instead of vanishing.
			if (hasContent && !nw1.e((String) displayMode.getValue(), "no_display")) {
				showFull = true;
			} else {
				showFull = false;
			}
			int viewHeight;
			// Heights are 100 dp for full display, 40 dp for content in "no_display" mode and 0
			// without content. Example: no sheets, a split task, track 2 and mode "no_display"
			// give 40, while selectedTrack -1 gives 0 and nothing below is composed.
			if (showFull) {
				viewHeight = 100;
			} else if (hasContent) {
				viewHeight = 40;
			} else {
				viewHeight = 0;
			}
			if (viewHeight > 0) {
				composer.Y(-113379284);
				boolean sheetsChanged = composer.i(sheets);
				Object cachedSheetsEffect = composer.M();
				if (sheetsChanged || cachedSheetsEffect == empty) {
					// o5 (tag 24) carries sheets into currentSheets. k4.q keys it on sheets, and
					// the remembered instance is replaced when composer.i reports a new list.
					cachedSheetsEffect = new o5(sheets, currentSheets, null, (byte) 24);
					composer.j0(cachedSheetsEffect);
				}
				k4.q((te1) cachedSheetsEffect, composer, sheets);
				Integer midiPositionKey = midiPosition;
				boolean midisChanged = composer.i(midis);
				int midiPositionFlag = dirty1 & 0x1c00000;
				// The MIDI effect is rebuilt when midis changes, when midiPosition's slot reads
				// 8388608 (4 at bits 22-24), or when zoomLevel differs. k4.r keys it on midis and
				// midiPosition, and it receives scale, the range bounds, zoomLevel and the
				// midiNotes holder.
				boolean midiEffectChanged = midisChanged | midiPositionFlag == 8388608 | composer.g(zoomLevel);
				Object cachedMidiEffect = composer.M();
				if (midiEffectChanged || cachedMidiEffect == empty) {
					cachedMidiEffect = new yj4(midis, midiPosition, scale, rangeStart, rangeEnd, zoomLevel, midiNotes, null, (byte) 0);
					composer.j0(cachedMidiEffect);
				}
				k4.r(midis, midiPositionKey, (te1) cachedMidiEffect, composer);
				rx0 colorsLocal = q50.a;
				long primaryColor = ((gl0) composer.k(colorsLocal)).e;
				long secondaryColor = ((gl0) composer.k(colorsLocal)).f;
				Object cachedPositionState = composer.M();
				az2 positionState = (az2) (cachedPositionState == empty ? j24.i(0, composer) : cachedPositionState);
				Object cachedMidiPositionState = composer.M();
				az2 midiPositionState = (az2) (cachedMidiPositionState == empty ? j24.i(0, composer) : cachedMidiPositionState);
				float heightDp = viewHeight;
				// heightPx converts dp to pixels with density: 100 dp at density 2.75 is 275 px.
				// contentHeight holds the same value.
				float heightPx = heightDp * density;
				float contentHeight = heightPx + 0.0F;
				// cursorX scales position by scale.h() and the zoom level, then divides by 10000
				// in float arithmetic. Example: scale.h() 10, zoom 2 and position 15000 give 10 *
				// 2 * 15000 / 10000 = 30.
				float cursorX = scale.h() * getIntValue(zoomLevel) * position / 10000.0F;
				Integer positionKey = position;
				int positionFlag = dirty1 & 0x380000;
				boolean positionChanged = positionFlag == 1048576;
				Object cachedPositionEffect = composer.M();
				if (positionChanged || cachedPositionEffect == empty) {
					// positionState and midiPositionState mirror position and midiPosition through
					// zj4 effects keyed on each value. Handlers that are created once can then
					// read the latest value from the holder.
					cachedPositionEffect = new zj4(position, positionState, null, (byte) 0);
					composer.j0(cachedPositionEffect);
				}
				k4.q((te1) cachedPositionEffect, composer, positionKey);
				Integer midiPositionKey2 = midiPosition;
				boolean midiPositionChanged = midiPositionFlag == 8388608;
				Object cachedMidiPositionEffect = composer.M();
				if (midiPositionChanged || cachedMidiPositionEffect == empty) {
					cachedMidiPositionEffect = new zj4(midiPosition, midiPositionState, null, (byte) 1);
					composer.j0(cachedMidiPositionEffect);
				}
				k4.q((te1) cachedMidiPositionEffect, composer, midiPositionKey2);
				rf2 measurePolicy = tv.c(b13.c, false);
				int compositeKey = Long.hashCode(composer.T);
				i13 locals = composer.m();
				zi2 base = zi2.b;
				cj2 materialized = hc0.F(composer, base);
				dd0 constructor = zb0.b;
				composer.c0();
				if (composer.S) {
					composer.l(constructor);
				} else {
					composer.m0();
				}
				qe setMeasurePolicy = zb0.g;
				fa3.A(setMeasurePolicy, composer, measurePolicy);
				qe setLocals = zb0.f;
				fa3.A(setLocals, composer, locals);
				Integer key = compositeKey;
				qe setCompositeKey = zb0.j;
				fa3.A(setCompositeKey, composer, key);
				v8 applyKey = zb0.k;
				fa3.z(composer, applyKey);
				qe setModifier = zb0.d;
				fa3.A(setModifier, composer, materialized);
				// The canvas fills the width at heightDp and is passed through cn3.q with nw1.t
				// before the pointer stages are added.
				cj2 canvasModifier = cn3.q(gz3.e(gz3.d(base, 1.0F), heightDp), nw1.t);
				boolean tapChanged = composer.d(heightPx) | composer.d(contentHeight) | composer.e(screenWidth) | composer.g(zoomLevel);
				int onSeekFlag = dirty1 & 0xe000000;
				boolean tapHandlerChanged = tapChanged | onSeekFlag == 67108864;
				Object cachedTapHandler = composer.M();
				if (tapHandlerChanged || cachedTapHandler == empty) {
					// ck4 gets both heights, the screen width, positionState, scale, zoomLevel,
					// currentSheets, the mark and menu holders, onSeek and midiPositionState. It
					// is rebuilt when a height, the width or zoomLevel changes, or when onSeek's
					// slot reads 67108864 (4 at bits 25-27).
					cachedTapHandler = new ck4(heightPx, contentHeight, screenWidth, positionState, scale, zoomLevel, currentSheets, selectedMark, menuOffset, menuExpanded, onSeek, midiPositionState);
					composer.j0(cachedTapHandler);
				}
				PointerInputEventHandler tapHandler = (PointerInputEventHandler) cachedTapHandler;
				lu4 unitKey = lu4.a;
				// Three pointer stages are chained on the same lu4.a key: ck4, then ek4, then fk4,
				// each added through h94.a on top of the previous modifier.
				cj2 tapModifier = h94.a(canvasModifier, unitKey, tapHandler);
				Object cachedScrollHandler = composer.M();
				if (cachedScrollHandler == empty) {
					// ek4 is created only when the slot holds the empty marker. It works through
					// the positionState, dragAnchor and accumulatedDrag holders, so new positions
					// need no rebuild.
					cachedScrollHandler = new ek4(positionState, dragAnchor, accumulatedDrag, (byte) 0);
					composer.j0(cachedScrollHandler);
				}
				cj2 scrollModifier = h94.a(tapModifier, unitKey, (PointerInputEventHandler) cachedScrollHandler);
				boolean dragChanged = composer.g(zoomLevel) | onSeekFlag == 67108864;
				Object cachedDragHandler = composer.M();
				if (dragChanged || cachedDragHandler == empty) {
					// fk4 receives onSeek, dragOffset, accumulatedDrag, dragAnchor, scale,
					// zoomLevel, midiPositionState and the range bounds. It is rebuilt when
					// zoomLevel or onSeek changes.
					cachedDragHandler = new fk4(onSeek, dragOffset, accumulatedDrag, dragAnchor, scale, zoomLevel, midiPositionState, rangeStart, rangeEnd);
					composer.j0(cachedDragHandler);
				}
				cj2 dragModifier = h94.a(scrollModifier, unitKey, (PointerInputEventHandler) cachedDragHandler);
				// The wj4 draw callback is rebuilt when any of its inputs differ: the heights,
				// density, either color, cursorX, zoomLevel, position, sheets, the text measurer,
				// showFull, context or the dark-theme flag.
				boolean drawInputsChanged = composer.d(heightPx) | composer.d(density) | composer.d(contentHeight) | composer.f(primaryColor) | composer.d(cursorX) | composer.g(zoomLevel) | positionFlag == 1048576 | composer.i(sheets) | composer.f(secondaryColor);
				boolean drawChanged = composer.g(textMeasurer) | drawInputsChanged | composer.h(showFull) | composer.i(context) | composer.h(isDarkTheme);
				Object cachedDraw = composer.M();
				if (drawChanged || cachedDraw == empty) {
					cachedDraw = new wj4(heightPx, density, contentHeight, primaryColor, cursorX, position, sheets, secondaryColor, textMeasurer, showFull, context, isDarkTheme, zoomLevel, scale, midiNotes);
					composer.j0(cachedDraw);
				}
				p9.a(dragModifier, (pe1) cachedDraw, composer, 0);
				// The loading row appears only when sheets is empty and at least one of splitTask
				// or chordTask is set; otherwise an empty Y/q group keeps the composer balanced.
				if (splitTask == null && chordTask == null || !sheets.isEmpty()) {
					composer.Y(1036102414);
					composer.q(false);
				} else {
					composer.Y(1034662836);
					// rotation animates from 0 to 360 with av1.R(1000, 2, vx0.b) wrapped by av1.z
					// under the label "LoadingDialog", and reaches the icon through the h20
					// callback.
					it1 rotation = eb0.p(eb0.a0("LoadingDialog", composer, 0), 0.0F, 360.0F, av1.z(av1.R(1000, 2, vx0.b), 6), "LoadingDialog", composer, 29112, 0);
					// The row takes the strip's height converted back to dp, heightPx / density.
					cj2 loadingModifier = nw1.F(gz3.e(gz3.d(cn3.K(base, 0.0F, 0.0F, 1), 1.0F), heightPx / density), null, composer, 0, 1);
					wn3 rowPolicy = vn3.a(hv.h, b13.m, composer, 54);
					int rowKey = Long.hashCode(composer.T);
					i13 rowLocals = composer.m();
					cj2 rowModifier = hc0.F(composer, loadingModifier);
					composer.c0();
					if (composer.S) {
						composer.l(constructor);
					} else {
						composer.m0();
					}
					fa3.A(setMeasurePolicy, composer, rowPolicy);
					fa3.A(setLocals, composer, rowLocals);
					j24.s(rowKey, composer, setCompositeKey, composer, applyKey);
					fa3.A(setModifier, composer, rowModifier);
					String label = dc3.v(R.string.analyzing_chords, composer);
					// The analyzing label and the icon both use color m at alpha 0.3 from o50.b,
					// at size ea3.v(12).
					long fontSize = ea3.v(12);
					fb3.f(label, null, o50.b(0.3F, ((gl0) composer.k(colorsLocal)).m), fontSize, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 3072, 0, 32754);
					boolean rotationChanged = composer.g(rotation);
					Object cachedRotate = composer.M();
					if (rotationChanged || cachedRotate == empty) {
						cachedRotate = new h20(rotation, (byte) 11);
						composer.j0(cachedRotate);
					}
					cj2 iconModifier = om0.G(base, (pe1) cachedRotate);
					s41 loadingIcon = av1.I0;
					long iconColor = o50.b(0.3F, ((gl0) composer.k(colorsLocal)).m);
					ug0.g(loadingIcon, iconModifier, ea3.v(12), iconColor, composer, 390, 0);
					composer.q(true);
					composer.q(false);
				}
				// The menu's expanded flag, packed offset and selected mark are read from the same
				// holders that were handed to ck4.
				boolean expanded = (Boolean) menuExpanded.getValue();
				long offset = ((qt0) menuOffset.getValue()).a;
				ChordShape mark = (ChordShape) selectedMark.getValue();
				Object cachedShowRename = composer.M();
				if (cachedShowRename == empty) {
					// jb4 with tag 4 becomes onEdit for the menu and receives only
					// renameDialogVisible.
					cachedShowRename = new jb4(renameDialogVisible, (byte) 4);
					composer.j0(cachedShowRename);
				}
				ee1 showRename = (ee1) cachedShowRename;
				boolean deleteInputsChanged = composer.i(coroutineScope) | composer.i(song);
				int marksChangedFlag = dirty1 & 0x70000000;
				boolean deleteChanged = deleteInputsChanged | marksChangedFlag == 536870912;
				Object cachedDelete = composer.M();
				if (deleteChanged || cachedDelete == empty) {
					// ks (tag 18) is the callback behind the menu's delete item. It receives the
					// scope, song, onMarksChanged and selectedMark, and is rebuilt when the scope
					// or song differ or onMarksChanged's slot reads 536870912 (4 at bits 28-30).
					ks deleteMark = new ks(coroutineScope, song, onMarksChanged, selectedMark, (byte) 18);
					composer.j0(deleteMark);
					cachedDelete = deleteMark;
				}
				ee1 onDelete = (ee1) cachedDelete;
				Object cachedDismiss = composer.M();
				if (cachedDismiss == empty) {
					cachedDismiss = new jb4(menuExpanded, (byte) 5);
					composer.j0(cachedDismiss);
				}
				// dirty1 << 9 & 0x1c00 moves viewMode from slot 0 to slot 3 and 0xc06000 stamps 6
				// into the onEdit and onDismiss slots. dirty2 << 18 & 0x380000 places
				// onViewModeChange in slot 6.
				ViewOptionsMenu(expanded, offset, mark, viewMode, showRename, onDelete, onViewModeChange, (ee1) cachedDismiss, composer, dirty1 << 9 & 0x1c00 | 0xc06000 | dirty2 << 18 & 0x380000);
				if ((Boolean) renameDialogVisible.getValue()) {
					composer.Y(1037049991);
					// The dialog reads the name from selectedMark's value, so a mark must be
					// selected whenever renameDialogVisible is true.
					ChordShape renamed = (ChordShape) selectedMark.getValue();
					String currentName = renamed.name;
					Object cachedHideRename = composer.M();
					if (cachedHideRename == empty) {
						cachedHideRename = new jb4(renameDialogVisible, (byte) 6);
						composer.j0(cachedHideRename);
					}
					ee1 hideRename = (ee1) cachedHideRename;
					boolean renameChanged = marksChangedFlag == 536870912 | (composer.i(coroutineScope) | composer.i(song));
					Object cachedRename = composer.M();
					if (renameChanged || cachedRename == empty) {
						// v4 (tag 15) receives the mark and visibility holders, the scope, song
						// and onMarksChanged. av1.d gets the current name, hideRename and this
						// callback.
						v4 renameMark = new v4((byte) 15, selectedMark, renameDialogVisible, coroutineScope, song, onMarksChanged);
						composer.j0(renameMark);
						cachedRename = renameMark;
					}
					av1.d(currentName, hideRename, (pe1) cachedRename, composer, 48);
					composer.q(false);
				} else {
					composer.Y(1037825518);
					composer.q(false);
				}
				// q(true) closes the box node emitted above and q(false) pairs with this branch's
				// Y call.
				composer.q(true);
				composer.q(false);
			} else {
				composer.Y(-95847761);
				composer.q(false);
			}
		} else {
			composer.S();
		}
		le3 scope = composer.s();
		if (scope != null) {
			scope.d = new xj4(viewMode, song, splitTask, chordTask, sheets, midis, position, midiPosition, onSeek, onMarksChanged, onViewModeChange, changed);
		}
	}

	/**
	 * Reads a state's value as a Number and narrows it with intValue(); TrackListView uses it for
	 * the zoom level.
	 */
	public static final int getIntValue(o54 state) {
		return ((Number) state.getValue()).intValue();
	}

	/**
	 * Builds a mixer row for one track config: it keeps editable states seeded from config, picks
	 * an icon from the track's program number, and delegates the drawing to VolumeSliderRow.
	 */
	public static final void GtpTrackView(GTPTrackConfig config, te1 onVolumeChange, te1 onMuteChange, te1 onSoloChange, te1 onShowSheetChange, pe1 onIconLongClick, jg1 composer, int changed) {
		composer.a0(-1646561748);
		int dirty = changed | (composer.i(config) ? 4 : 2) | (composer.i(onVolumeChange) ? 32 : 16) | (composer.i(onMuteChange) ? 256 : 128) | (composer.i(onSoloChange) ? 2048 : 1024) | (composer.i(onShowSheetChange) ? 16384 : 8192) | (composer.i(onIconLongClick) ? 131072 : 65536);
		if (composer.P(dirty & 1, (0x12493 & dirty) != 74898)) {
			int volume = config.getVolume();
			// Volume, mute, solo and show-sheet each get a state seeded from config. A state is
			// recreated when config differs or the matching getter returns a new value, so such a
			// change reseeds it.
			boolean configChanged = composer.g(config);
			boolean volumeChanged = composer.e(volume) | configChanged;
			Object cachedVolume = composer.M();
			g23 empty = ic0.a;
			if (volumeChanged || cachedVolume == empty) {
				cachedVolume = ec3.D(config.getVolume());
				composer.j0(cachedVolume);
			}
			o54 volumeState = (xm2) cachedVolume;
			boolean isMute = config.getIsMute();
			boolean muteChanged = composer.g(config) | composer.h(isMute);
			Object cachedMute = composer.M();
			if (muteChanged || cachedMute == empty) {
				cachedMute = ec3.D(config.getIsMute());
				composer.j0(cachedMute);
			}
			xm2 muteState = (xm2) cachedMute;
			boolean isSolo = config.getIsSolo();
			boolean soloChanged = composer.g(config) | composer.h(isSolo);
			Object cachedSolo = composer.M();
			if (soloChanged || cachedSolo == empty) {
				cachedSolo = ec3.D(config.getIsSolo());
				composer.j0(cachedSolo);
			}
			xm2 soloState = (xm2) cachedSolo;
			boolean showSheet = config.getShowSheet();
			boolean showSheetChanged = composer.g(config) | composer.h(showSheet);
			Object cachedShowSheet = composer.M();
			if (showSheetChanged || cachedShowSheet == empty) {
				cachedShowSheet = ec3.D(config.getShowSheet());
				composer.j0(cachedShowSheet);
			}
			xm2 showSheetState = (xm2) cachedShowSheet;
			xc0.k(null, 0.33F, ((gl0) composer.k(q50.a)).e, composer, 48, 1);
			s41 icon = av1.P;
			s41 defaultIcon = av1.v0;
			// Pick the icon from the General MIDI program range unless the track is a drum kit.
			if (!g74.b0(config.getName(), "DrumKit", true)) {
				// Tracing the branches: 0-7 gives y0, 24-31 d0, 32-39 c0, 40-47 V0, 56-63 E0,
				// 64-71 X and 72-79 z0. 16-23, 48-55, 80-111, negative numbers and 120 or more
				// give defaultIcon. 8-15 and 112-119 match no assignment and keep av1.P. Example:
				// program 33 gives av1.c0.
				int program = config.getProgram();
				if (program >= 0 && program < 8) {
					icon = av1.y0;
				} else if (8 > program || program >= 16) {
					if (16 > program || program >= 24) {
						if (24 <= program && program < 32) {
							icon = av1.d0;
						} else if (32 <= program && program < 40) {
							icon = av1.c0;
						} else if (40 <= program && program < 48) {
							icon = av1.V0;
						} else if (48 > program || program >= 56) {
							if (56 <= program && program < 64) {
								icon = av1.E0;
							} else if (64 <= program && program < 72) {
								icon = av1.X;
							} else if (72 <= program && program < 80) {
								icon = av1.z0;
							} else if (80 <= program && program < 88 || 88 <= program && program < 96 || 96 <= program && program < 104
									|| 104 <= program && program < 112 || (112 > program || program >= 120)) {
								icon = defaultIcon;
							}
						} else {
							icon = defaultIcon;
						}
					} else {
						icon = defaultIcon;
					}
				}
			}
			String title = config.getShortName();
			int volumeValue = ((Number) volumeState.getValue()).intValue();
			boolean showSheetValue = (Boolean) showSheetState.getValue();
			boolean muteValue = (Boolean) muteState.getValue();
			boolean soloValue = (Boolean) soloState.getValue();
			// Each callback is rebuilt when its state holder differs, config differs, or the
			// matching callback slot reads 4; onVolumeChange's slot is bits 4-6.
			boolean volumeCallbackChanged = composer.g(volumeState) | composer.i(config) | (dirty & 0x70) == 32;
			Object cachedVolumeCallback = composer.M();
			if (volumeCallbackChanged || cachedVolumeCallback == empty) {
				cachedVolumeCallback = new dp4(config, onVolumeChange, volumeState, (byte) 0);
				composer.j0(cachedVolumeCallback);
			}
			pe1 volumeCallback = (pe1) cachedVolumeCallback;
			boolean muteCallbackChanged = composer.g(muteState) | composer.i(config) | (dirty & 0x380) == 256;
			Object cachedMuteCallback = composer.M();
			if (muteCallbackChanged || cachedMuteCallback == empty) {
				cachedMuteCallback = new ep4(config, onMuteChange, muteState, (byte) 0);
				composer.j0(cachedMuteCallback);
			}
			ee1 muteCallback = (ee1) cachedMuteCallback;
			boolean soloCallbackChanged = (dirty & 0x1c00) == 2048 | (composer.g(soloState) | composer.i(config));
			Object cachedSoloCallback = composer.M();
			if (soloCallbackChanged || cachedSoloCallback == empty) {
				cachedSoloCallback = new ep4(config, onSoloChange, soloState, (byte) 1);
				composer.j0(cachedSoloCallback);
			}
			ee1 soloCallback = (ee1) cachedSoloCallback;
			boolean showSheetCallbackChanged = (dirty & 0xe000) == 16384 | (composer.g(showSheetState) | composer.i(config));
			Object cachedShowSheetCallback = composer.M();
			if (showSheetCallbackChanged || cachedShowSheetCallback == empty) {
				cachedShowSheetCallback = new ep4(config, onShowSheetChange, showSheetState, (byte) 2);
				composer.j0(cachedShowSheetCallback);
			}
			ee1 showSheetCallback = (ee1) cachedShowSheetCallback;
			boolean longClickFlag = (dirty & 0x70000) == 131072;
			boolean longClickChanged = composer.i(config) | longClickFlag;
			Object cachedLongClick = composer.M();
			if (longClickChanged || cachedLongClick == empty) {
				cachedLongClick = new i32(onIconLongClick, config, (byte) 23);
				composer.j0(cachedLongClick);
			}
			// defaults 24 sets bits 8 and 16, so VolumeSliderRow replaces the passed max 0 with
			// 200 and showMute with true. showSheetValue fills enabled, and showMuteSolo is passed
			// true with its slot stamped 6 by 1572864, so the M and S boxes appear, colored by
			// muteValue and soloValue.
			VolumeSliderRow(icon, title, volumeValue, 0, false, showSheetValue, true, muteValue, soloValue, volumeCallback, muteCallback, soloCallback, showSheetCallback, (ee1) cachedLongClick, composer, 1572864, 24);
		} else {
			composer.S();
		}
		le3 scope = composer.s();
		if (scope != null) {
			scope.d = new uk(config, onVolumeChange, onMuteChange, onSoloChange, onShowSheetChange, onIconLongClick, changed, (byte) 3);
		}
	}

	public static final void ToggleButtonRow(String title, int max, int value, boolean muted, pe1 onValueChange, pe1 onMutedChange, jg1 composer, int changed, int defaults) {
		composer.a0(436007227);
		// title and value are always compared; muted is compared only when its slot in changed is
		// zero.
		int dirty = (composer.g(title) ? 4 : 2) | changed | (composer.e(value) ? 256 : 128);
		int dirty1 = ((changed & 0xc00) == 0 ? dirty | (composer.h(muted) ? 2048 : 1024) : dirty) | (composer.i(onValueChange) ? 16384 : 8192);
		int mutedChangeDefault = defaults & 0x20;
		int dirty2;
		pe1 mutedChange;
		if (mutedChangeDefault != 0) {
			dirty2 = dirty1 | 0x30000;
			mutedChange = onMutedChange;
		} else {
			mutedChange = onMutedChange;
			dirty2 = dirty1 | (composer.i(onMutedChange) ? 131072 : 65536);
		}
		if (composer.P(dirty2 & 1, (0x12493 & dirty2) != 74898)) {
			g23 empty = ic0.a;
			// When bit 0x20 of defaults marks onMutedChange as omitted, a qi4 (tag 2) created once
			// is used in its place, and the restart record keeps it.
			if (mutedChangeDefault != 0) {
				Object cachedDefault = composer.M();
				if (cachedDefault == empty) {
					cachedDefault = new qi4((byte) 2);
					composer.j0(cachedDefault);
				}
				mutedChange = (pe1) cachedDefault;
			}
			s41 icon = av1.W0;
			// A muted row shows 0 regardless of value: value 80 with muted true displays 0.
			int shownValue = muted ? 0 : value;
			int mutedFlag = dirty2 & 0x1c00;
			int mutedChangeFlag = dirty2 & 0x70000;
			// xq0 (tag 3) is built from mutedChange, onValueChange and muted. It is rebuilt when
			// the muted, onMutedChange or onValueChange slot reads 4.
			boolean valueChangeChanged = mutedFlag == 2048 | mutedChangeFlag == 131072 | (dirty2 & 0xe000) == 16384;
			Object cachedValueChange = composer.M();
			if (valueChangeChanged || cachedValueChange == empty) {
				cachedValueChange = new xq0((byte) 3, mutedChange, onValueChange, muted);
				composer.j0(cachedValueChange);
			}
			pe1 valueChange = (pe1) cachedValueChange;
			boolean muteClickChanged = mutedChangeFlag == 131072 | mutedFlag == 2048;
			Object cachedMuteClick = composer.M();
			if (muteClickChanged || cachedMuteClick == empty) {
				cachedMuteClick = new p10(mutedChange, muted, (byte) 2);
				composer.j0(cachedMuteClick);
			}
			ee1 muteClick = (ee1) cachedMuteClick;
			boolean iconClickChanged = mutedChangeFlag == 131072 | mutedFlag == 2048;
			Object cachedIconClick = composer.M();
			if (iconClickChanged || cachedIconClick == empty) {
				cachedIconClick = new p10(mutedChange, muted, (byte) 3);
				composer.j0(cachedIconClick);
			}
			// defaults 10592 sets bits 0x20, 0x40, 0x100, 0x800 and 0x2000, so enabled becomes
			// true, showMuteSolo and solo become false, and the solo and long-click handlers are
			// the remembered s34 objects. max passes through as given. showMute is passed false
			// and not defaulted, so no toggle box is drawn.
			VolumeSliderRow(icon, title, shownValue, max, false, false, false, muted, false, valueChange, muteClick, null, (ee1) cachedIconClick, null, composer, dirty2 << 3 & 0x70 | 0x6c06 | dirty2 << 12 & 0x1c00000, 10592);
		} else {
			composer.S();
		}
		le3 scope = composer.s();
		if (scope != null) {
			scope.d = new cp4(title, max, value, muted, onValueChange, mutedChange, changed, defaults);
		}
	}

	/**
	 * Draws one mixer row: a clickable icon-and-title header, a weighted slider with a value
	 * label, and optional mute or mute/solo toggles. The whole row fades when it is disabled.
	 */
	public static final void VolumeSliderRow(t41 icon, String title, int value, int max, boolean showMute, boolean enabled, boolean showMuteSolo, boolean muted, boolean solo, pe1 onValueChange, ee1 onMuteClick, ee1 onSoloClick, ee1 onIconClick, ee1 onIconLongClick, jg1 composer, int changed, int defaults) {
		composer.a0(802141724);
		int dirty;
		if ((changed & 6) == 0) {
			dirty = (composer.g(icon) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 0x30) == 0) {
			dirty |= composer.g(title) ? 32 : 16;
		}
		if ((changed & 0x180) == 0) {
			dirty |= composer.e(value) ? 256 : 128;
		}
		// defaults bits: 8 max, 0x10 showMute, 0x20 enabled, 0x40 showMuteSolo, 0x100 solo, 0x800
		// onSoloClick and 0x2000 onIconLongClick. A set bit stamps 6 into the slot, and the
		// default value is applied inside the body.
		int maxDefault = defaults & 8;
		if (maxDefault != 0) {
			dirty |= 0xc00;
		} else if ((changed & 0xc00) == 0) {
			dirty |= composer.e(max) ? 2048 : 1024;
		}
		int showMuteDefault = defaults & 0x10;
		if (showMuteDefault != 0) {
			dirty |= 0x6000;
		} else if ((changed & 0x6000) == 0) {
			dirty |= composer.h(showMute) ? 16384 : 8192;
		}
		int enabledDefault = defaults & 0x20;
		if (enabledDefault != 0) {
			dirty |= 0x30000;
		} else if ((changed & 0x30000) == 0) {
			dirty |= composer.h(enabled) ? 131072 : 65536;
		}
		int showMuteSoloDefault = defaults & 0x40;
		if (showMuteSoloDefault != 0) {
			dirty |= 0x180000;
		} else if ((changed & 0x180000) == 0) {
			dirty |= composer.h(showMuteSolo) ? 1048576 : 524288;
		}
		if ((changed & 0xc00000) == 0) {
			dirty |= composer.h(muted) ? 8388608 : 4194304;
		}
		int soloDefault = defaults & 0x100;
		if (soloDefault != 0) {
			dirty |= 0x6000000;
		} else if ((changed & 0x6000000) == 0) {
			dirty |= composer.h(solo) ? 67108864 : 33554432;
		}
		if ((changed & 0x30000000) == 0) {
			dirty |= composer.i(onValueChange) ? 536870912 : 268435456;
		}
		// The callbacks after onValueChange spill into a second word: onMuteClick at slot 0,
		// onSoloClick at slot 1, onIconClick at slot 2 and onIconLongClick at slot 3.
		int dirty1;
		if (composer.i(onMuteClick)) {
			dirty1 = 4;
		} else {
			dirty1 = 2;
		}
		int soloClickDefault = defaults & 0x800;
		int dirty2 = (soloClickDefault != 0 ? dirty1 | 0x30 : dirty1 | (composer.i(onSoloClick) ? 32 : 16)) | (composer.i(onIconClick) ? 256 : 128);
		int longClickDefault = defaults & 0x2000;
		int dirty3;
		if (longClickDefault != 0) {
			dirty3 = dirty2 | 0xc00;
		} else {
			dirty3 = dirty2 | (composer.i(onIconLongClick) ? 2048 : 1024);
		}
		ee1 soloClick;
		ee1 longClick;
		// composer.P's second argument is true if bit 0 is set, or if any of the ten slots in
		// dirty or the four in dirty3 departs from the all-unchanged pattern.
		if (composer.P(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty3 & 0x493) != 1170)) {
			// The defaults are max 200, showMute true, enabled true, showMuteSolo false and solo
			// false.
			max = maxDefault != 0 ? 200 : max;
			if (showMuteDefault != 0) {
				showMute = true;
			}
			if (enabledDefault != 0) {
				enabled = true;
			}
			if (showMuteSoloDefault != 0) {
				showMuteSolo = false;
			}
			if (soloDefault != 0) {
				solo = false;
			}
			g23 empty = ic0.a;
			if (soloClickDefault != 0) {
				Object cachedSoloDefault = composer.M();
				if (cachedSoloDefault == empty) {
					cachedSoloDefault = new s34((byte) 16);
					composer.j0(cachedSoloDefault);
				}
				soloClick = (ee1) cachedSoloDefault;
			} else {
				soloClick = onSoloClick;
			}
			if (longClickDefault != 0) {
				Object cachedLongClickDefault = composer.M();
				if (cachedLongClickDefault == empty) {
					cachedLongClickDefault = new s34((byte) 17);
					composer.j0(cachedLongClickDefault);
				}
				longClick = (ee1) cachedLongClickDefault;
			} else {
				longClick = onIconLongClick;
			}
			// A disabled row is drawn at alpha 0.3 through mw1.x; an enabled row is opaque.
			float alpha = enabled ? 1.0F : 0.3F;
			zi2 base = zi2.b;
			cj2 rowModifier = hv.D(gz3.e(gz3.d(mw1.x(base, alpha), 1.0F), 60.0F), 10.0F, 0.0F, 20.0F, 0.0F, 10);
			ct centerVertically = b13.m;
			fl arrangement = hv.e;
			wn3 rowPolicy = vn3.a(arrangement, centerVertically, composer, 48);
			int rowKey = Long.hashCode(composer.T);
			i13 rowLocals = composer.m();
			cj2 rowMaterialized = hc0.F(composer, rowModifier);
			dd0 constructor = zb0.b;
			composer.c0();
			if (composer.S) {
				composer.l(constructor);
			} else {
				composer.m0();
			}
			qe setMeasurePolicy = zb0.g;
			fa3.A(setMeasurePolicy, composer, rowPolicy);
			qe setLocals = zb0.f;
			fa3.A(setLocals, composer, rowLocals);
			Integer key = rowKey;
			qe setCompositeKey = zb0.j;
			fa3.A(setCompositeKey, composer, key);
			v8 applyKey = zb0.k;
			fa3.z(composer, applyKey);
			qe setModifier = zb0.d;
			fa3.A(setModifier, composer, rowMaterialized);
			cj2 headerSize = gz3.i(base, 120.0F, 60.0F);
			boolean gestureChanged = (dirty3 & 0x1c00) == 2048 | (dirty3 & 0x380) == 256;
			Object cachedGesture = composer.M();
			if (gestureChanged || cachedGesture == empty) {
				// ji0 (tag 3) gets longClick and onIconClick and is rebuilt when either slot reads
				// 4. f94 attaches it to the 120 by 60 header together with those two callbacks.
				cachedGesture = new ji0(longClick, onIconClick, (byte) 3);
				composer.j0(cachedGesture);
			}
			PointerInputEventHandler gestureHandler = (PointerInputEventHandler) cachedGesture;
			cj2 headerModifier = headerSize.d(new f94(onIconClick, longClick, null, gestureHandler, 4));
			wn3 headerPolicy = vn3.a(arrangement, centerVertically, composer, 48);
			int headerKey = Long.hashCode(composer.T);
			i13 headerLocals = composer.m();
			cj2 headerMaterialized = hc0.F(composer, headerModifier);
			composer.c0();
			if (composer.S) {
				composer.l(constructor);
			} else {
				composer.m0();
			}
			fa3.A(setMeasurePolicy, composer, headerPolicy);
			fa3.A(setLocals, composer, headerLocals);
			// Nested layouts call j24.s, which is given the key, the composite-key setter and
			// zb0.k, instead of the separate fa3.A and fa3.z steps used for the outer row.
			j24.s(headerKey, composer, setCompositeKey, composer, applyKey);
			fa3.A(setModifier, composer, headerMaterialized);
			cj2 iconBoxModifier = gz3.k(base, 40.0F);
			dt center = b13.g;
			rf2 iconBoxPolicy = tv.c(center, false);
			int iconBoxKey = Long.hashCode(composer.T);
			i13 iconBoxLocals = composer.m();
			cj2 iconBoxMaterialized = hc0.F(composer, iconBoxModifier);
			composer.c0();
			if (composer.S) {
				composer.l(constructor);
			} else {
				composer.m0();
			}
			fa3.A(setMeasurePolicy, composer, iconBoxPolicy);
			fa3.A(setLocals, composer, iconBoxLocals);
			j24.s(iconBoxKey, composer, setCompositeKey, composer, applyKey);
			fa3.A(setModifier, composer, iconBoxMaterialized);
			// The icon's own slot, dirty & 0xe, is forwarded as the flags of ug0.g.
			ug0.g(icon, null, 0L, 0L, composer, dirty & 0xe, 14);
			composer.q(true);
			e12 titleWeight = new e12(1.0F, true);
			rf2 titlePolicy = tv.c(b13.f, false);
			int titleKey = Long.hashCode(composer.T);
			i13 titleLocals = composer.m();
			cj2 titleMaterialized = hc0.F(composer, titleWeight);
			composer.c0();
			if (composer.S) {
				composer.l(constructor);
			} else {
				composer.m0();
			}
			fa3.A(setMeasurePolicy, composer, titlePolicy);
			fa3.A(setLocals, composer, titleLocals);
			j24.s(titleKey, composer, setCompositeKey, composer, applyKey);
			fa3.A(setModifier, composer, titleMaterialized);
			pb1 boldWeight = pb1.j;
			fb3.f(title, null, 0L, 0L, boldWeight, false, 0, null, 0L, null, 0, 0L, 0, null, composer, dirty >> 3 & 0xe | 0x30000, 0, 32734);
			composer.q(true);
			composer.q(true);
			e12 sliderWeight = new e12(1.0F, true);
			// fraction is value / max in float arithmetic: value 150 with max 200 gives 0.75. The
			// label shows the raw value with a percent sign, "150%", not the fraction. A max of 0
			// gives Infinity, or NaN when value is also 0, because float division does not throw.
			float fraction = (float) value / max;
			String percentLabel = value + "%";
			boolean sliderChanged = (dirty & 0x70000000) == 536870912 | (dirty & 0x1c00) == 2048;
			Object cachedSliderChange = composer.M();
			if (sliderChanged || cachedSliderChange == empty) {
				// fu1 (tag 3) receives onValueChange and max and is rebuilt when either slot reads
				// 4. fa3.a then takes the weight, fraction, label and this callback.
				cachedSliderChange = new fu1(onValueChange, max, (byte) 3);
				composer.j0(cachedSliderChange);
			}
			fa3.a(sliderWeight, fraction, percentLabel, (pe1) cachedSliderChange, composer, 0);
			// A 10-wide spacer comes before the toggles only when at least one toggle mode is on.
			if (!showMuteSolo && !showMute) {
				composer.Y(-1120332222);
			} else {
				composer.Y(1210785000);
				ua3.d(composer, gz3.k(base, 10.0F));
			}
			composer.q(false);
			rx0 colorsLocal = q50.a;
			// Toggle text uses color k when its flag is on and color f when it is off.
			long inactiveColor = ((gl0) composer.k(colorsLocal)).f;
			long activeColor = ((gl0) composer.k(colorsLocal)).k;
			// showMuteSolo takes precedence: with both flags true, the M and S pair is drawn, not
			// the single MUTE box.
			if (showMuteSolo) {
				composer.Y(-1120134907);
				cj2 toggleModifier = av1.o(av1.n(gz3.i(base, 60.0F, 30.0F), ((gl0) composer.k(colorsLocal)).l, ln3.a(4.0F)), 0.33F, ((gl0) composer.k(colorsLocal)).e, ln3.a(4.0F));
				wn3 togglePolicy = vn3.a(arrangement, b13.l, composer, 0);
				int toggleKey = Long.hashCode(composer.T);
				i13 toggleLocals = composer.m();
				cj2 toggleMaterialized = hc0.F(composer, toggleModifier);
				composer.c0();
				if (composer.S) {
					composer.l(constructor);
				} else {
					composer.m0();
				}
				fa3.A(setMeasurePolicy, composer, togglePolicy);
				fa3.A(setLocals, composer, toggleLocals);
				j24.s(toggleKey, composer, setCompositeKey, composer, applyKey);
				fa3.A(setModifier, composer, toggleMaterialized);
				// A 30 by 30 M box made clickable by tg0.O, with g34 (tag 11) wrapping
				// onMuteClick. The S box mirrors it with tag 12 and soloClick, and xc0.w with 0.33
				// sits between them.
				cj2 muteSize = gz3.h(base, 30.0F);
				boolean muteChanged = (dirty3 & 0xe) == 4;
				Object cachedMute = composer.M();
				if (muteChanged || cachedMute == empty) {
					cachedMute = new g34(onMuteClick, (byte) 11);
					composer.j0(cachedMute);
				}
				cj2 muteModifier = tg0.O(muteSize, (ee1) cachedMute);
				rf2 mutePolicy = tv.c(center, false);
				int muteKey = Long.hashCode(composer.T);
				i13 muteLocals = composer.m();
				cj2 muteMaterialized = hc0.F(composer, muteModifier);
				composer.c0();
				if (composer.S) {
					composer.l(constructor);
				} else {
					composer.m0();
				}
				fa3.A(setMeasurePolicy, composer, mutePolicy);
				fa3.A(setLocals, composer, muteLocals);
				j24.s(muteKey, composer, setCompositeKey, composer, applyKey);
				fa3.A(setModifier, composer, muteMaterialized);
				fb3.f("M", null, muted ? activeColor : inactiveColor, 0L, boldWeight, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 196614, 0, 32730);
				composer.q(true);
				xc0.w(null, 0.33F, ((gl0) composer.k(colorsLocal)).e, composer, 48, 1);
				cj2 soloSize = gz3.h(base, 30.0F);
				boolean soloChanged = (dirty3 & 0x70) == 32;
				Object cachedSolo = composer.M();
				if (soloChanged || cachedSolo == empty) {
					cachedSolo = new g34(soloClick, (byte) 12);
					composer.j0(cachedSolo);
				}
				cj2 soloModifier = tg0.O(soloSize, (ee1) cachedSolo);
				rf2 soloPolicy = tv.c(center, false);
				int soloKey = Long.hashCode(composer.T);
				i13 soloLocals = composer.m();
				cj2 soloMaterialized = hc0.F(composer, soloModifier);
				composer.c0();
				if (composer.S) {
					composer.l(constructor);
				} else {
					composer.m0();
				}
				fa3.A(setMeasurePolicy, composer, soloPolicy);
				fa3.A(setLocals, composer, soloLocals);
				j24.s(soloKey, composer, setCompositeKey, composer, applyKey);
				fa3.A(setModifier, composer, soloMaterialized);
				fb3.f("S", null, solo ? activeColor : inactiveColor, 0L, boldWeight, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 196614, 0, 32730);
				// v93.m is passed true, true and false here, where the mute-only branch uses
				// separate q calls.
				v93.m(composer, true, true, false);
			} else if (showMute) {
				composer.Y(-1118424544);
				// In mute-only mode the whole 60 by 30 framed box is the click target, with g34
				// tag 13, and it shows "MUTE".
				cj2 toggleModifier = av1.o(av1.n(gz3.i(base, 60.0F, 30.0F), ((gl0) composer.k(colorsLocal)).l, ln3.a(4.0F)), 0.33F, ((gl0) composer.k(colorsLocal)).e, ln3.a(4.0F));
				boolean muteChanged = (dirty3 & 0xe) == 4;
				Object cachedMute = composer.M();
				if (muteChanged || cachedMute == empty) {
					cachedMute = new g34(onMuteClick, (byte) 13);
					composer.j0(cachedMute);
				}
				cj2 muteModifier = tg0.O(toggleModifier, (ee1) cachedMute);
				rf2 mutePolicy = tv.c(center, false);
				int muteKey = Long.hashCode(composer.T);
				i13 muteLocals = composer.m();
				cj2 muteMaterialized = hc0.F(composer, muteModifier);
				composer.c0();
				if (composer.S) {
					composer.l(constructor);
				} else {
					composer.m0();
				}
				fa3.A(setMeasurePolicy, composer, mutePolicy);
				fa3.A(setLocals, composer, muteLocals);
				j24.s(muteKey, composer, setCompositeKey, composer, applyKey);
				fa3.A(setModifier, composer, muteMaterialized);
				fb3.f("MUTE", null, muted ? activeColor : inactiveColor, 0L, boldWeight, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 196614, 0, 32730);
				composer.q(true);
				composer.q(false);
			} else {
				composer.Y(-1117592318);
				composer.q(false);
			}
			// Closes the outer row node opened before the header.
			composer.q(true);
		} else {
			composer.S();
			soloClick = onSoloClick;
			longClick = onIconLongClick;
		}
		le3 scope = composer.s();
		if (scope != null) {
			// The restart record stores the resolved values, so a defaulted max, flag or handler
			// comes back as its default.
			scope.d = new bp4(icon, title, value, max, showMute, enabled, showMuteSolo, muted, solo, onValueChange, onMuteClick, soloClick, onIconClick, longClick, changed, defaults);
		}
	}

	/**
	 * Lays out a column with one row per mixer channel, reading each channel's values on every
	 * pass and giving each row callbacks bound to its index.
	 */
	public static final void ChannelListView(List channels, te1 onVolumeChange, te1 onMuteChange, te1 onSoloChange, jg1 composer, int changed) {
		composer.a0(159647101);
		// channels takes the slot at bits 4-6. Mask 0x2493 against 9362 covers bit 0 and the low
		// bits of slots 0 to 4.
		int dirty = changed | (composer.i(channels) ? 32 : 16) | (composer.i(onVolumeChange) ? 256 : 128) | (composer.i(onMuteChange) ? 2048 : 1024) | (composer.i(onSoloChange) ? 16384 : 8192);
		if (composer.P(dirty & 1, (dirty & 0x2493) != 9362)) {
			// The column modifier chains hv.D, h60.a, k4.S with k4.M(composer), hv.B and a final
			// hv.D with 200.0F. Children are spaced by an il created with 10.0F.
			cj2 columnModifier = hv.D(hv.B(k4.S(h60.a(hv.D(zi2.b, 0.0F, 20.0F, 0.0F, 0.0F, 13)), k4.M(composer), 12), 20.0F, 0.0F, 2), 0.0F, 0.0F, 0.0F, 200.0F, 7);
			g60 columnPolicy = e60.a(new il(10.0F, true, new o21((byte) 3)), b13.o, composer, 6);
			int compositeKey = Long.hashCode(composer.T);
			i13 locals = composer.m();
			cj2 materialized = hc0.F(composer, columnModifier);
			dd0 constructor = zb0.b;
			composer.c0();
			if (composer.S) {
				composer.l(constructor);
			} else {
				composer.m0();
			}
			fa3.A(zb0.g, composer, columnPolicy);
			fa3.A(zb0.f, composer, locals);
			Integer key = compositeKey;
			fa3.A(zb0.j, composer, key);
			fa3.z(composer, zb0.k);
			fa3.A(zb0.d, composer, materialized);
			composer.Y(728025134);
			// index counts positions from 0 and is captured by each callback, so a callback
			// reports the row it was built for. Callbacks are rebuilt when the index at this
			// position changes or the matching parent callback slot reads 4.
			Iterator it = channels.iterator();
			int index = 0;
			while (it.hasNext()) {
				int nextIndex = index + 1;
				MixerChannel channel = (MixerChannel) it.next();
				// Each channel's volume, mute, solo and two level values come through dc3.i and
				// are read on every pass before being handed to the row.
				o54 volumeState = dc3.i(channel.volume, composer);
				o54 mutedState = dc3.i(channel.muted, composer);
				o54 soloState = dc3.i(channel.solo, composer);
				o54 leftLevelState = dc3.i(channel.leftLevel, composer);
				o54 rightLevelState = dc3.i(channel.rightLevel, composer);
				String name = channel.name;
				int volume = ((Number) volumeState.getValue()).intValue();
				boolean isMuted = (Boolean) mutedState.getValue();
				boolean isSolo = (Boolean) soloState.getValue();
				float leftLevel = ((Number) leftLevelState.getValue()).floatValue();
				float rightLevel = ((Number) rightLevelState.getValue()).floatValue();
				boolean volumeChanged = (dirty & 0x380) == 256 | composer.e(index);
				Object cachedVolume = composer.M();
				g23 empty = ic0.a;
				if (volumeChanged || cachedVolume == empty) {
					cachedVolume = new mz1(onVolumeChange, index, (byte) 6);
					composer.j0(cachedVolume);
				}
				pe1 volumeCallback = (pe1) cachedVolume;
				boolean muteChanged = (dirty & 0x1c00) == 2048 | composer.e(index);
				Object cachedMute = composer.M();
				if (muteChanged || cachedMute == empty) {
					cachedMute = new mz1(onMuteChange, index, (byte) 7);
					composer.j0(cachedMute);
				}
				pe1 muteCallback = (pe1) cachedMute;
				boolean soloChanged = (dirty & 0xe000) == 16384 | composer.e(index);
				Object cachedSolo = composer.M();
				if (soloChanged || cachedSolo == empty) {
					cachedSolo = new mz1(onSoloChange, index, (byte) 8);
					composer.j0(cachedSolo);
				}
				// y93.o receives the name, volume, mute and solo flags, both levels and the three
				// index-bound callbacks.
				y93.o(null, name, volume, isMuted, isSolo, leftLevel, rightLevel, volumeCallback, muteCallback, (pe1) cachedSolo, composer, 0);
				index = nextIndex;
			}
			// q(false) pairs with Y(728025134) around the loop, and q(true) closes the column
			// node.
			composer.q(false);
			composer.q(true);
		} else {
			composer.S();
		}
		le3 scope = composer.s();
		if (scope != null) {
			scope.d = new j5(channels, onVolumeChange, onMuteChange, onSoloChange, changed, (byte) 10);
		}
	}

	// Binary search over newline-separated, sorted entries for the labels starting at labelIndex, joined by dots.
	public static String searchByteSegments(byte[] bytes, byte[][] labels, int labelIndex) {
		// low and high bound a byte range of the table. Each probe reads the whole line around the
		// midpoint and then narrows the range to one side of it.
		int low = 0;
		int high = bytes.length;
		while (low < high) {
			int mid;
			// Walks back from the midpoint to the preceding '\n' (byte 10), or to -1 when there is
			// none, so lineStart is the first byte of the probed line.
			for (mid = (low + high) / 2; mid > -1 && bytes[mid] != 10; mid--) {
			}
			int lineStart = mid + 1;
			int length = 1;
			int lineEnd;
			// Scans forward to the line's terminating '\n'. Starting at length 1 assumes at least
			// one byte before it, and the table must end with '\n' or indexing runs past the
			// array.
			while (true) {
				lineEnd = lineStart + length;
				if (bytes[lineEnd] == 10) {
					break;
				}
				length++;
			}
			int lineLength = lineEnd - lineStart;
			int currentLabel = labelIndex;
			boolean expectDot = false;
			int labelPos = 0;
			int linePos = 0;
			int compare;
			// Compares the key, made of the labels from labelIndex on with '.' (46) between them,
			// against the line one byte at a time, treating both bytes as unsigned.
			while (true) {
				int labelByte;
				if (expectDot) {
					labelByte = 46;
					expectDot = false;
				} else {
					labelByte = labels[currentLabel][labelPos] & 0xff;
				}
				compare = labelByte - (bytes[lineStart + linePos] & 0xff);
				if (compare != 0) {
					break;
				}
				linePos++;
				labelPos++;
				// Stops at the end of the line or when the last label is used up. When a middle
				// label ends, it moves to the next label and emits a dot first; labelPos is set to
				// -1 so the increment after the dot lands on 0.
				if (linePos == lineLength) {
					break;
				}
				if (labels[currentLabel].length != labelPos) {
					continue;
				}
				if (currentLabel == labels.length - 1) {
					break;
				}
				currentLabel++;
				labelPos = -1;
				expectDot = true;
			}
			// A positive difference means the key sorts after this line, so the search continues
			// after it. A negative one sets high to mid.
			if (compare >= 0) {
				if (compare > 0) {
					low = lineEnd + 1;
					continue;
				}
				// After a shared prefix, the remaining lengths decide. Equal lengths mean a full
				// match, more key left means the key sorts later, and more line left means it
				// sorts earlier.
				int lineRemaining = lineLength - linePos;
				int labelRemaining = labels[currentLabel].length - labelPos;
				currentLabel++;
				// The whole labels that remain add their lengths without separating dots.
				for (; currentLabel < labels.length; currentLabel++) {
					labelRemaining += labels[currentLabel].length;
				}
				if (labelRemaining >= lineRemaining) {
					if (labelRemaining <= lineRemaining) {
						Charset charset = StandardCharsets.UTF_8;
						// A match returns the whole line decoded as UTF-8. Example: labels
						// {"a","b"} from index 0 against the line "a.b" match 'a', '.' and 'b',
						// end with both remainders at 0 and return "a.b".
						return new String(bytes, lineStart, lineLength, charset);
					}
					low = lineEnd + 1;
					continue;
				}
			}
			high = mid;
		}
		return null;
	}

	/**
	 * Rounds up, then converts: 2.1 gives 3 and -2.7 gives -2. Math.round saturates, so values
	 * beyond the int range give Integer.MAX_VALUE or MIN_VALUE, and NaN gives 0.
	 */
	public static final int ceilToInt(float f) {
		return Math.round((float) Math.ceil(f));
	}

	/**
	 * Takes the View from r9.f, gets its shared u25 holder and registers a uf4 through k4.j keyed
	 * on the holder, recreating the uf4 when the holder or view differs. The same view always
	 * yields the same holder.
	 */
	public static u25 rememberViewCompat(jg1 composer) {
		View view = (View) composer.k(r9.f);
		u25 holder = getOrCreateViewHolder(view);
		boolean changed = composer.i(holder) | composer.i(view);
		Object cached = composer.M();
		if (changed || cached == ic0.a) {
			cached = new uf4(holder, view, (byte) 18);
			composer.j0(cached);
		}
		k4.j(holder, (pe1) cached, composer);
		return holder;
	}

	/**
	 * Maps the track code to a label string and formats it into score_track_midi when nw1.e
	 * matches the type with "midi", and into score_track_sheet otherwise. Unknown codes use
	 * select_sheet_music as the label, and a null track throws NullPointerException from the
	 * string switch. Example: "bass" with type "midi" puts the bass label into the MIDI template.
	 */
	public static final String getTrackDisplayName(MusicSheetJSON json, Context context) {
		String track = json.getTrack();
		int labelRes;
		switch (track) {
			case "guitar":
				labelRes = R.string.guitar;
				break;
			case "rhythm":
				labelRes = R.string.rhythm;
				break;
			case "vocals":
				labelRes = R.string.vocals;
				break;
			case "ac":
				labelRes = R.string.ac;
				break;
			case "eg":
				labelRes = R.string.eg;
				break;
			case "bass":
				labelRes = R.string.bass;
				break;
			case "lead":
				labelRes = R.string.lead;
				break;
			case "drums":
				labelRes = R.string.drums;
				break;
			case "piano":
				labelRes = R.string.piano;
				break;
			case "instrumental":
				labelRes = R.string.instrumental;
				break;
			case "lead_vocals":
				labelRes = R.string.lead_vocals;
				break;
			default:
				labelRes = R.string.select_sheet_music;
				break;
		}
		// The label is resolved first and passed as the single format argument of the chosen
		// template.
		String string = context.getString(nw1.e(json.getType(), "midi") ? R.string.score_track_midi
				: R.string.score_track_sheet, context.getString(labelRes));
		return string;
	}

	/**
	 * Returns the index of the first '\n' at or after startIndex, or the text length when there is
	 * none. Example: for "ab\ncd", start 0 gives 2 and start 3 gives 5. A start at or past the end
	 * returns the length.
	 */
	public static final int findLineEnd(int startIndex, CharSequence text) {
		int length = text.length();
		for (; startIndex < length; startIndex++) {
			if (text.charAt(startIndex) == '\n') {
				return startIndex;
			}
		}
		return text.length();
	}

	/**
	 * Returns the index just after the nearest '\n' before startIndex, or 0. Example: for
	 * "ab\ncd", start 4 gives 3, start 3 gives 3 because index 2 is '\n', and start 2 gives 0.
	 */
	public static final int findLineStart(int startIndex, CharSequence text) {
		for (; startIndex > 0; startIndex--) {
			if (text.charAt(startIndex - 1) == '\n') {
				return startIndex;
			}
		}
		return 0;
	}

	/**
	 * charBounds stores a left and a right value per character, relative to startOffset. The right
	 * edge of offset 5 with startOffset 3 is at index (5 - 3) * 2 + 1 = 5.
	 */
	public static final float getCharRight(int offset, int startOffset, float[] charBounds) {
		return charBounds[(offset - startOffset) * 2 + 1];
	}

	/**
	 * The lookup and the insertion both happen while holding the map's lock, so concurrent callers
	 * for one view get the same u25. The weak keys let an entry drop once its view is no longer
	 * strongly reachable.
	 */
	public static u25 getOrCreateViewHolder(View view) {
		WeakHashMap holders = u25.v;
		u25 holder;
		synchronized (holders) {
			Object existing = holders.get(view);
			if (existing == null) {
				existing = new u25(view);
				holders.put(view, existing);
			}
			holder = (u25) existing;
		}
		return holder;
	}

	/**
	 * Returns the view's parent, falling back to a ViewParent stored under the
	 * view_tree_disjoint_parent tag. It returns null when neither exists or the tag holds another
	 * type.
	 */
	public static final ViewParent findViewParent(View view) {
		ViewParent parent = view.getParent();
		if (parent != null) {
			return parent;
		}
		// The tag is used only when it is a ViewParent; any other tag value yields null.
		Object tag = view.getTag(R.id.view_tree_disjoint_parent);
		if (tag instanceof ViewParent) {
			return (ViewParent) tag;
		}
		return null;
	}

	// Walks the bidi runs of a line and returns the first (or, when searching from the end, last) segment offset whose bounds the inclusion test accepts.
	public static final int findOffsetInRange(th4 textLayout, Layout layout, ef layoutHelper, int line, RectF rect, nt3 segmentFinder, ib4 inclusionTest, boolean fromStart) {
		// lineTop and lineBottom become the vertical extent of every segment rectangle tested
		// below.
		int lineTop = layout.getLineTop(line);
		int lineBottom = layout.getLineBottom(line);
		int lineStart = layout.getLineStart(line);
		int lineEnd = layout.getLineEnd(line);
		// An empty line has no characters to test and falls through to -1.
		if (lineStart != lineEnd) {
			// bounds holds a left and a right float per character of the line, indexed by (offset
			// - lineStart) * 2.
			int arraySize = (lineEnd - lineStart) * 2;
			float[] bounds = new float[arraySize];
			Layout boundsLayout = textLayout.f;
			int offset = boundsLayout.getLineStart(line);
			int endOffset = textLayout.f(line);
			// st1.a is called with this message when the array is smaller than the span of
			// textLayout.f's line.
			if (arraySize < (endOffset - offset) * 2) {
				st1.a("array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 2");
			}
			dn1 positions = new dn1(textLayout);
			// Which horizontal edge counts as a character's left depends on the paragraph
			// direction and the character's own direction; the four branches pick the matching
			// positions.a calls.
			boolean lineIsLtr = boundsLayout.getParagraphDirection(line) == 1;
			int index = 0;
			for (; offset < endOffset; offset++) {
				boolean isRtl = boundsLayout.isRtlCharAt(offset);
				float left;
				float right;
				if (lineIsLtr && !isRtl) {
					left = positions.a(offset, false, false, true);
					right = positions.a(offset + 1, true, true, true);
				} else if (lineIsLtr && isRtl) {
					right = positions.a(offset, false, false, false);
					left = positions.a(offset + 1, true, true, false);
				} else if (isRtl) {
					right = positions.a(offset, false, false, true);
					left = positions.a(offset + 1, true, true, true);
				} else {
					left = positions.a(offset, false, false, false);
					right = positions.a(offset + 1, true, true, false);
				}
				bounds[index] = left;
				bounds[index + 1] = right;
				index += 2;
			}
			Layout helperLayout = (Layout) layoutHelper.a;
			int runLineStart = helperLayout.getLineStart(line);
			int runLineEnd = helperLayout.getLineEnd(line);
			int paragraph = layoutHelper.j(runLineStart, false);
			int paragraphStart = layoutHelper.k(paragraph);
			Bidi bidi = layoutHelper.e(paragraph);
			Bidi lineBidi;
			yz1[] runs;
			// When the paragraph has a Bidi, the line's runs come from createLineBidi, shifted
			// back to absolute offsets, with odd levels marking right-to-left runs. Otherwise the
			// whole line is one run taking the direction of its first character.
			if (bidi != null && (lineBidi = bidi.createLineBidi(runLineStart - paragraphStart, runLineEnd - paragraphStart)) != null) {
				int runCount = lineBidi.getRunCount();
				runs = new yz1[runCount];
				for (int i = 0; i < runCount; i++) {
					runs[i] = new yz1(lineBidi.getRunStart(i) + runLineStart, lineBidi.getRunLimit(i) + runLineStart,
							lineBidi.getRunLevel(i) % 2 == 1);
				}
			} else {
				runs = new yz1[]{new yz1(runLineStart, runLineEnd, helperLayout.isRtlCharAt(runLineStart))};
			}
			mv1 range;
			// fromStart walks the runs from first to last, otherwise from last to first; the loop
			// returns at the first run that yields an offset.
			if (fromStart) {
				range = new ov1(0, runs.length - 1, 1);
			} else {
				int lastRun = runs.length - 1;
				range = new mv1(lastRun, 0, -1);
			}
			int runIndex = range.a;
			int lastIndex = range.b;
			int step = range.c;
			if (step > 0 && runIndex <= lastIndex || step < 0 && lastIndex <= runIndex) {
				while (true) {
					yz1 run = runs[runIndex];
					boolean runRtl = run.c;
					int runStart = run.a;
					int runEnd = run.b;
					float runLeft;
					// In a right-to-left run, the visual left edge belongs to its last character
					// and the right edge to its first.
					if (runRtl) {
						runLeft = bounds[(runEnd - 1 - lineStart) * 2];
					} else {
						runLeft = bounds[(runStart - lineStart) * 2];
					}
					float runRight;
					if (runRtl) {
						runRight = getCharRight(runStart, lineStart, bounds);
					} else {
						runRight = getCharRight(runEnd - 1, lineStart, bounds);
					}
					float left = rect.left;
					found: {
						if (fromStart) {
							// A run is searched only when it overlaps the rectangle horizontally.
							if (runRight >= left) {
								float right = rect.right;
								if (runLeft <= right) {
									int startOffset;
									// If the rectangle reaches the run's leading edge, the search
									// starts at the run's first offset; otherwise a binary search
									// finds where the rectangle begins. Example: an LTR run over
									// 10-20 with rect.left between the left edges of 14 and 15
									// ends with lowOffset 14.
									if (!runRtl && left <= runLeft || runRtl && right >= runRight) {
										startOffset = runStart;
									} else {
										int highOffset = runEnd;
										int lowOffset = runStart;
										while (highOffset - lowOffset > 1) {
											int midOffset = (highOffset + lowOffset) / 2;
											float midLeft = bounds[(midOffset - lineStart) * 2];
											if (!runRtl && midLeft > rect.left || runRtl && midLeft < rect.right) {
												highOffset = midOffset;
												continue;
											}
											lowOffset = midOffset;
										}
										startOffset = runRtl ? highOffset : lowOffset;
									}
									// The value of segmentFinder.e is used as the end of the
									// segment holding startOffset, and segmentFinder.d of that as
									// its start. -1, or a start at or past runEnd, abandons the
									// run.
									int segmentEnd = segmentFinder.e(startOffset);
									if (segmentEnd != -1) {
										int segmentStart = segmentFinder.d(segmentEnd);
										if (segmentStart < runEnd) {
											if (segmentStart >= runStart) {
												runStart = segmentStart;
											}
											if (segmentEnd > runEnd) {
												segmentEnd = runEnd;
											}
											// Each candidate segment, clipped to the run, is
											// tested as a rectangle of full line height; the first
											// one inclusionTest accepts returns its start.
											RectF segmentRect = new RectF(0.0F, lineTop, 0.0F, lineBottom);
											while (true) {
												segmentRect.left = runRtl ? bounds[(segmentEnd - 1 - lineStart) * 2] : bounds[(runStart - lineStart) * 2];
												float segmentRight;
												if (runRtl) {
													segmentRight = getCharRight(runStart, lineStart, bounds);
												} else {
													segmentEnd--;
													segmentRight = getCharRight(segmentEnd, lineStart, bounds);
												}
												segmentRect.right = segmentRight;
												if ((Boolean) inclusionTest.invoke(segmentRect, rect)) {
													break found;
												}
												// Otherwise segmentFinder.a gives the next start,
												// and the run is abandoned at -1 or at its end.
												runStart = segmentFinder.a(runStart);
												if (runStart == -1 || runStart >= runEnd) {
													break;
												}
												segmentEnd = segmentFinder.e(runStart);
												if (segmentEnd > runEnd) {
													segmentEnd = runEnd;
												}
											}
										}
									}
								}
							}
							// No accepted segment in this run, so -1 lets the loop move on to the
							// next run.
							runStart = -1;
						} else {
							foundEnd: {
								if (runRight >= left) {
									float right = rect.right;
									if (runLeft <= right) {
										int endCandidate;
										// The end search mirrors the start search. It finds the
										// last character the rectangle covers, clips segments to
										// the run and walks backward with segmentFinder.b.
										if (!runRtl && right >= runRight || runRtl && left <= runLeft) {
											endCandidate = runEnd - 1;
										} else {
											int highOffset = runEnd;
											int lowOffset = runStart;
											while (highOffset - lowOffset > 1) {
												int midOffset = (highOffset + lowOffset) / 2;
												float midLeft = bounds[(midOffset - lineStart) * 2];
												if (!runRtl && midLeft > rect.right || runRtl && midLeft < rect.left) {
													highOffset = midOffset;
													continue;
												}
												lowOffset = midOffset;
											}
											endCandidate = runRtl ? highOffset : lowOffset;
										}
										int segmentStart = segmentFinder.d(endCandidate + 1);
										if (segmentStart != -1) {
											int segmentEnd = segmentFinder.e(segmentStart);
											if (segmentEnd > runStart) {
												if (segmentStart < runStart) {
													segmentStart = runStart;
												}
												if (segmentEnd <= runEnd) {
													runEnd = segmentEnd;
												}
												RectF segmentRect = new RectF(0.0F, lineTop, 0.0F, lineBottom);
												while (true) {
													segmentRect.left = runRtl ? bounds[(runEnd - 1 - lineStart) * 2]
															: bounds[(segmentStart - lineStart) * 2];
													segmentRect.right = runRtl ? getCharRight(segmentStart, lineStart, bounds) : getCharRight(runEnd - 1, lineStart, bounds);
													if ((Boolean) inclusionTest.invoke(segmentRect, rect)) {
														break foundEnd;
													}
													runEnd = segmentFinder.b(runEnd);
													if (runEnd == -1 || runEnd <= runStart) {
														break;
													}
													segmentStart = segmentFinder.d(runEnd);
													if (segmentStart < runStart) {
														segmentStart = runStart;
													}
												}
											}
										}
									}
								}
								runEnd = -1;
							}
							// The end search reports runEnd, an exclusive end offset, through
							// runStart so both directions share the return below.
							runStart = runEnd;
						}
					}
					if (runStart >= 0) {
						return runStart;
					}
					// Once the last run has been searched without a hit, the method returns -1.
					if (runIndex == lastIndex) {
						return -1;
					}
					runIndex += step;
				}
			}
		}
		return -1;
	}

	/**
	 * Looks up the entry under qu3.a in node.a and invokes its block with an empty list. If the
	 * block returns true, the list's first element is returned. A missing entry, a null block or a
	 * false result give null, and a true result relies on the block having added at least one
	 * element.
	 */
	public static final wh4 findFirstSelection(ru3 node) {
		ArrayList results = new ArrayList<>();
		ev3 key = qu3.a;
		Object entry = node.a.g(key);
		n1 action = (n1) entry;
		if (action != null) {
			pe1 block = (pe1) action.b;
			if (block != null && (Boolean) block.invoke(results)) {
				return (wh4) results.get(0);
			}
		}
		return null;
	}

	/**
	 * vocals, instrumental and lead_vocals give av1.s0, drums av1.P and piano av1.y0. rhythm, eg,
	 * bass and lead reach av1.c0 after the switch, and any other code, including guitar and ac,
	 * gives av1.b0. A null track throws NullPointerException.
	 */
	public static final s41 getInstrumentIcon(MusicSheetJSON json) {
		String track = json.getTrack();
		switch (track) {
			case "rhythm":
				break;
			case "vocals":
				return av1.s0;
			case "eg":
				break;
			case "bass":
				break;
			case "lead":
				break;
			case "drums":
				return av1.P;
			case "piano":
				return av1.y0;
			case "instrumental":
				return av1.s0;
			case "lead_vocals":
				return av1.s0;
			default:
				return av1.b0;
		}
		return av1.c0;
	}

	public void release() {
	}
}
