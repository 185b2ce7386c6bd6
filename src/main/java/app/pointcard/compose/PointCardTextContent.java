/*
 * Composes one horizontal row with a point card's unit text and point value, styled from a
 * PointText blueprint and padded by the barcode item's point-text margin. On each call, invoke
 * either skips or builds the row directly. Building it means opening groups, creating or reusing a
 * layout node and giving it measure policy, density and layout direction. It then emits the two
 * texts with an 8 dp width between them and closes everything in reverse order.
 */
package app.pointcard.compose;

import androidx.compose.ui.platform.a2_2;
import androidx.compose.ui.platform.h3_2;
import androidx.compose.ui.platform.n1_2;
import androidx.lifecycle.c1_2;

import app.util2.Composables;
import app.util2.Intrinsics;
import app.util2.Lambda;

import com.google.android.gms.internal.clearcut.l4_2;

import composable.ComposableLambda;

import font.FontStyle;
import font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import layout.AlignmentLines;
import layout.Arrangement;
import layout.RowLayout;
import layout.Sizes;
import layout.WeightModifier;

import li.yapp.sdk.core.domain.util.Dp;
import li.yapp.sdk.core.domain.util.DpKt;
import li.yapp.sdk.core.domain.util.Sp;
import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.extension.FontExtKt;
import li.yapp.sdk.features.atom.presentation.view.composable.extension.HorizontalAlignmentExtKt;
import li.yapp.sdk.features.atom.presentation.view.composable.extension.ModifierExtKt;

import material.Texts;

import measure.Baselines;
import measure.HorizontalAlignmentLine;
import measure.Materializers;
import measure.MeasurePolicy;

import node.ComposeUiNode;
import node.LayoutNode;

import runtime.Applier;
import runtime.ComposeSupport;
import runtime.Composer;
import runtime.CompositionLocal;

import style.TextAlign;
import style.TextDirection;

import text.TextStyle;

import ui.Alignment;
import ui.Modifier;

import unit.Density;
import unit.LayoutDirection;

public final class PointCardTextContent extends Lambda implements Function2 {
    public PointCardTextContent(PointCardViewBlueprint.Item.Barcode barcode, PointCardViewBlueprint.PointText pointText) {
        super(2);
        this.barcode = barcode;
        this.text = pointText;
    }

    /**
     * Supplies only the margin used for the row padding; all text content and styling come from
     * text.
     */
    public final PointCardViewBlueprint.Item.Barcode barcode;
    public final PointCardViewBlueprint.PointText text;

    @Override // Function2
    public final Object invoke(Object obj, Object changed) {

        Composer composer = (Composer) obj;
        // Skips only when the flag bits selected by 0xb equal exactly 2 and the composer is
        // skipping. Flags of 2 or 6 can skip (6 & 0xb is 2); flags of 3 or 10 cannot.
        if ((((Number) changed).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposeSupport.Instance supportInstance = ComposeSupport.INSTANCE;
            Modifier.Companion baseModifier = Modifier.Companion.INSTANCE;
            Modifier fillHeight = Sizes.fillMaxHeight(baseModifier);
            Intrinsics.checkNotNullParameter(fillHeight, "<this>");
            if ((1.0F > 0.0 ? 1 : 0) == 0) {
                String message = new StringBuilder("invalid weight ").append(1.0F).append("; must be greater than zero")
                        .toString().toString();
                throw new IllegalArgumentException(message);
            }
            a2_2.a inspectorInfo = a2_2.a_5;
            // The row fills the height, takes weight 1 with fill set to true, and is padded by
            // reverseHorizontal() of the barcode item's point-text margin.
            Modifier rowModifier = ModifierExtKt.padding(fillHeight.then(new WeightModifier(1.0F, true)),
                    this.barcode.getPointText().getAppearance().getMargin().reverseHorizontal());
            PointCardViewBlueprint.PointText textBlueprint = this.text;
            // Horizontal placement follows the text appearance's alignment after reverse(), mapped
            // to an arrangement; vertically, the row aligns children to the top.
            Arrangement.Horizontal arrangement = HorizontalAlignmentExtKt.getComposeArrangementHorizontal(textBlueprint
                    .getAppearance().getAlignment().reverse());
            composer.startReplaceableGroup(693286680);
            MeasurePolicy measurePolicy = RowLayout.measurePolicy(arrangement, Alignment.Defaults.TOP, composer);

            composer.startReplaceableGroup(-1323940314);
            // Density, layout direction and view configuration are read through composer.consume
            // inside the open group, before the node exists.
            Density density = (Density) composer.consume(n1_2.e_3);
            LayoutDirection layoutDirection = (LayoutDirection) composer.consume(n1_2.k_3);
            h3_2 viewConfiguration = (h3_2) composer.consume(n1_2.p_2);
            ComposeUiNode.Companion.getClass();
            LayoutNode.Factory constructor = ComposeUiNode.Companion.CONSTRUCTOR;
            ComposableLambda materializer = Materializers.materializerOf(rowModifier);
            // Guard before any node work: when the applier is not an Applier, execution stops here
            // and no node is created.
            if (!(composer.getApplier() instanceof Applier)) {
                l4_2.r();
                throw null;
            }

            composer.startReusableNode();
            // While inserting, a new layout node is built from the factory; on later passes the
            // existing node is reused. In both cases the setter calls below run.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }

            composer.disableReusing();

            androidx.activity.n_2.E(composer, measurePolicy, ComposeUiNode.Companion.SET_MEASURE_POLICY);
            androidx.activity.n_2.E(composer, density, ComposeUiNode.Companion.SET_DENSITY);
            androidx.activity.n_2.E(composer, layoutDirection, ComposeUiNode.Companion.SET_LAYOUT_DIRECTION);

            // Runs with the materializer built from rowModifier, and with the view configuration
            // and its setter passed through c1_2.a, before either child text is emitted.
            Composables.invokeMaterialized(0, materializer,
                    c1_2.a(composer, viewConfiguration, ComposeUiNode.Companion.SET_VIEW_CONFIGURATION, composer), composer,
                    2058660585);

            Modifier wrappedModifier = Sizes.wrapContent(baseModifier, null, 3);
            HorizontalAlignmentLine firstBaseline = Baselines.FIRST;
            Intrinsics.checkNotNullParameter(wrappedModifier, "<this>");
            Intrinsics.checkNotNullParameter(firstBaseline, "alignmentLine");
            a2_2.a baselineInspectorInfo = a2_2.a_5;
            // Both texts are aligned by their first baseline, so the unit and the point value sit
            // on a common baseline in the row.
            Modifier unitModifier = wrappedModifier.then(new AlignmentLines.AlignBy(firstBaseline));
            String pointUnitText = textBlueprint.getPointUnitText();
            long unitColor = androidx.activity.n_2.c(textBlueprint.getAppearance().getText().getFont().getColor());
            // Only the size comes from the unit-text font. Colour, style and weight come from the
            // main text font, so the unit matches the point's look at its own size.
            long unitFontSize = Sp.getComposeSp_XSAIIZE(textBlueprint.getAppearance().getUnitText().getFont()
                    .getSize_Y_1eIUA());
            int unitFontStyle = FontExtKt.getFontStyle(textBlueprint.getAppearance().getText().getFont());
            FontWeight unitFontWeight = FontExtKt.getFontWeight(textBlueprint.getAppearance().getText().getFont());
            CompositionLocal localTextStyle = Texts.LOCAL_TEXT_STYLE;
            // Each text gets its own copy of the current local text style with a text direction
            // set; the style is consumed once per text.
            TextStyle unitStyle = TextStyle.copy((TextStyle) composer.consume(localTextStyle), null, new TextDirection(4),
                    4161535);

            Texts.text(pointUnitText, unitModifier, unitColor, unitFontSize, new FontStyle(unitFontStyle), unitFontWeight,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, unitStyle, composer, 0, 0, 65472);

            // An 8 dp width goes to h_2.b between the unit text and the point text.
            com.bumptech.glide.manager.h_2.b(Sizes.width(Dp.getComposeDp_D9Ej5fM(DpKt.getDp(8))), composer, 0);
            Modifier pointModifier = Sizes.wrapContentModifier().then(new AlignmentLines.AlignBy(firstBaseline));
            String pointText = textBlueprint.getPointText();
            long pointColor = androidx.activity.n_2.c(textBlueprint.getAppearance().getText().getFont().getColor());
            long pointFontSize = Sp.getComposeSp_XSAIIZE(textBlueprint.getAppearance().getText().getFont()
                    .getSize_Y_1eIUA());
            int pointFontStyle = FontExtKt.getFontStyle(textBlueprint.getAppearance().getText().getFont());
            FontWeight pointFontWeight = FontExtKt.getFontWeight(textBlueprint.getAppearance().getText().getFont());
            TextStyle pointStyle = TextStyle.copy((TextStyle) composer.consume(localTextStyle), null, new TextDirection(4),
                    4161535);

            Texts.text(pointText, pointModifier, pointColor, pointFontSize, new FontStyle(pointFontStyle), pointFontWeight,
                    null, 0L, null, new TextAlign(6), 0L, 0, false, 0, 0, null, pointStyle, composer, 0, 0, 64960);
            // These closing calls mirror the opens above in reverse order; removing or reordering
            // one leaves the composer's groups unbalanced.
            composer.endReplaceableGroup();

            composer.endNode();

            composer.endReplaceableGroup();

            composer.endReplaceableGroup();
        }
        return Unit.INSTANCE;
    }
}
