/*
 * Builds the practice session result screen out of Compose layout nodes, with every node emitted
 * by hand. studyToolResults counts the questions whose isAnsweredCorrect is true and turns that
 * count into a whole percent and a 0..1 progress fraction. It then shows an image, a row holding a
 * round percent block beside a correct/incorrect breakdown, a divider, and one QuestionResultRow
 * per question. resultBreakDown draws each breakdown line: a title, a divider and an "n / total"
 * count whose accessibility text comes from questionCountSemantics. Each composable finishes by
 * handing its restart scope a lambda that calls its *Restart helper with the caller's original
 * changed flags.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.AspectRatioKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.fullstory.compose.FullStoryAnnotationsKt
import com.belrelor.android.app.assigned_screenv2.study_tool.network.QuestionList
import kotlin.coroutines.Continuation

/**
 * Renders one breakdown line: the title, a Dividers.a line, then the text "questionNumber /
 * totalQuestions", for example "7 / 10". changed carries the caller's per-parameter bits.
 * studyToolResults fills only the totalQuestions slot, so this method works out the other
 * parameters' bits itself below.
 */
fun resultBreakDown(
    title: String,
    questionNumber: Int,
    totalQuestions: Int,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    // i starts as the caller's flags and gains one bit per parameter whose slot the caller left at
    // zero. The skip test and the semantics cache both read it.
    var i = changed
    val composer2: Composer = composer.startRestartGroup(1332208502)
    // Each parameter has its own slot: 6 for title, 48 for questionNumber, 384 for totalQuestions,
    // 3072 for modifier. An empty slot is filled with the higher value (4, 32, 256, 2048) when the
    // composer call returns true, else with the lower one (2, 16, 128, 1024).
    if ((changed and 6) == 0) {
        i = i or if (composer2.R(title)) 4 else 2
    }
    if ((changed and 48) == 0) {
        i = i or if (composer2.d(questionNumber)) 32 else 16
    }
    if ((changed and 384) == 0) {
        i = i or if (composer2.d(totalQuestions)) 256 else 128
    }
    if ((changed and 3072) == 0) {
        i = i or if (composer2.R(modifier)) 2048 else 1024
    }
    // 1170 is 2+16+128+1024, the lower value of all four slots, and 1171 adds bit 0. The body is
    // skipped only when every parameter holds its lower value, bit 0 is clear and j() returns
    // true. Otherwise the whole row is emitted again.
    if ((i and 1171) != 1170 || !composer2.j()) {
        // R gets the group key, the flags and the source text only when ComposerKt.I() is true.
        // The closing ComposerKt.Q() sits under the same check, so the two calls stay paired.
        if (ComposerKt.I()) {
            ComposerKt.R(
                1332208502,
                i,
                -1,
                "com.belrelor.android.app.assigned_screenv2.study_tool.ui.ResultBreakDown (PracticeSessionResult.kt:215)"
            )
        }
        val verticalAlignment: Alignment.Vertical = Alignment.Companion.i()
        // Children of the row are 12 units apart and share the vertical alignment from
        // Alignment.Companion.i().
        val arrangement: Arrangement.HorizontalOrVertical = Arrangement.a.n(Dimension.h(12))
        val modifier2: Modifier = PaddingKt.m(modifier, 0.0f, 0.0f, Dimension.h(6), 0.0f, 11, null)
        // The replace group covers only the cached lambda lookup and is closed by M() right after.
        // The same key 1849434622 wraps every cached lambda that has no inputs.
        composer2.startReplaceGroup(1849434622)
        var rowSemantics: Any? = composer2.B()
        val empty1: Composer.Companion = Composer.Companion
        // A new lambda is stored with s() only when B() returns the Composer.Companion.a() object.
        // On every later pass the stored one is reused, so the modifier receives the same function
        // instance.
        if (rowSemantics === empty1.a()) {
            rowSemantics = ::resultRowSemantics
            composer2.s(rowSemantics)
        }
        composer2.M()
        // The row's semantics modifier is built with true and the lambda that sets nothing, on top
        // of the caller's modifier plus end padding of 6.
        @Suppress("UNCHECKED_CAST")
        val modifier3: Modifier = SemanticsModifiers.c(
            modifier2,
            true,
            rowSemantics as Function1<SemanticsPropertyReceiver, Unit>
        )
        // The measure policy comes from the row arrangement and alignment above and is applied to
        // the node through the updater below.
        val measurePolicy: MeasurePolicy = RowKt.b(arrangement, verticalAlignment, composer2, 54)
        // Emits the layout node, then applies its measure policy, locals, key hash and modifier.
        val keyHash: Int = ComposeUtils.a(composer2, 0)
        val locals: CompositionLocalValues = composer2.q()
        val materialized: Modifier = ComposedModifierKt.e(composer2, modifier3)
        val node: ComposeUiNode.Companion = ComposeUiNode.Companion
        val constructor: Function0<ComposeUiNode> = node.a()
        if (composer2.k() == null) {
            ComposeUtils.c()
        }
        composer2.F()
        if (composer2.g()) {
            composer2.I(constructor)
        } else {
            composer2.r()
        }
        val updater: Composer = Updater.a(composer2)
        Updater.c(updater, measurePolicy, node.e())
        Updater.c(updater, locals, node.g())
        val setCompositeKeyHash = node.b()
        // The key hash is written when updater.g() is true or when the stored value B() no longer
        // equals keyHash. When the two already match, the write is skipped.
        if (updater.g() || updater.B() != keyHash) {
            updater.s(keyHash)
            updater.o(keyHash, setCompositeKeyHash)
        }
        Updater.c(updater, materialized, node.f())
        val resultBreakDown: ColumnInstance = ColumnInstance.a
        // The context is taken from the composition locals here because questionCountSemantics
        // formats a string resource with it.
        val context: Context = composer2.n(AndroidCompositionLocals_androidKt.g())
        val textAlign: Type.Companion = Type.Companion
        val titleAlign: Int = textAlign.a()
        val theme = AppThemeKt.a
        val themeFlags: Int = AppThemeKt.b
        val titleStyle: ContentColor = theme.c(composer2, themeFlags).c()
        // The title passes on only i and 14, which keeps title's own slot bits and drops the
        // number and modifier bits that TextKt.b has no parameter for.
        TextKt.b(
            title,
            null,
            theme.a(composer2, themeFlags).C(),
            0L,
            null,
            null,
            null,
            0L,
            null,
            Type.h(titleAlign),
            0L,
            0,
            false,
            0,
            0,
            null,
            titleStyle,
            composer2,
            i and 14,
            0,
            65018
        )
        val thickness: Float = Dimension.h(1)
        val modifierCompanion: Modifier.Companion = Modifier.Companion
        // The divider between the title and the count is Dimension.h(1) thick. Its modifier comes
        // from the column scope value with 1.0f.
        Dividers.a(
            ColumnInstanceScope.e(
                resultBreakDown,
                modifierCompanion,
                1.0f,
                false,
                2,
                null
            ), thickness, 0L, composer2, 48, 4
        )
        // With questionNumber 3 and totalQuestions 12 this reads "3 / 12". The spoken form comes
        // from the cached semantics lambda below.
        val text = "$questionNumber / $totalQuestions"
        val h2: Int = textAlign.a()
        val c2: ContentColor = theme.c(composer2, themeFlags).c()
        val c3: Long = theme.a(composer2, themeFlags).C()
        composer2.startReplaceGroup(-1746271574)
        // The lambda is rebuilt when D(context) is true or when the number slots hold 32 or 256.
        // Those are the values set above when d() returned true for those parameters. Kotlin's
        // Boolean or does not short-circuit, so D(context) is called on every pass.
        val z = composer2.D(context) or ((i and 112) == 32) or ((i and 896) == 256)
        var countSemantics: Any? = composer2.B()
        if (z || countSemantics === empty1.a()) {
            // The lambda captures the current context and both numbers. A cached copy would
            // therefore keep stale numbers if the z check were dropped.
            countSemantics = { receiver: SemanticsPropertyReceiver ->
                questionCountSemantics(context, questionNumber, totalQuestions, receiver)
            }
            composer2.s(countSemantics)
        }
        composer2.M()
        @Suppress("UNCHECKED_CAST")
        TextKt.b(
            text,
            SemanticsModifiers.d(
                modifierCompanion,
                false,
                countSemantics as Function1<SemanticsPropertyReceiver, Unit>,
                1,
                null
            ),
            c3, 0L, null, null, null, 0L, null, Type.h(h2), 0L, 0, false, 0, 0, null, c2, composer2, 0, 0, 65016
        )
        composer2.v()
        if (ComposerKt.I()) {
            ComposerKt.Q()
        }
    } else {
        composer2.J()
    }
    // l() can return null, in which case nothing is registered. The restart lambda passes the
    // original changed value, not i, so the next run computes the slot bits again.
    val endRestartGroup: RestartScope? = composer2.l()
    if (endRestartGroup != null) {
        endRestartGroup.a { composer3: Composer, flags: Int ->
            resultBreakDownRestart(title, questionNumber, totalQuestions, modifier, changed, composer3, flags)
        }
    }
}

// Adds no semantics properties of its own.
private fun resultRowSemantics(semantics: SemanticsPropertyReceiver) {
}

/**
 * Reads practice_question_number_description with questionNumber and totalQuestions as format
 * arguments and hands the result to SemanticsSetters.c0 as the node's text. For 7 and 10 the
 * resource receives 7 then 10.
 */
private fun questionCountSemantics(
    context: Context,
    questionNumber: Int,
    totalQuestions: Int,
    semantics: SemanticsPropertyReceiver
) {
    val string: String = context.getString(
        StringIds.practice_question_number_description,
        questionNumber,
        totalQuestions
    )
    SemanticsSetters.c0(semantics, string)
}

/**
 * Restart entry point. It ORs 1 into the caller's original flags and passes the result through
 * ChangedFlags.a before calling resultBreakDown with the new composer.
 */
private fun resultBreakDownRestart(
    title: String,
    questionNumber: Int,
    totalQuestions: Int,
    modifier: Modifier,
    changed: Int,
    composer: Composer,
    flags: Int
) {
    resultBreakDown(title, questionNumber, totalQuestions, modifier, composer, ChangedFlags.a(changed or 1))
}

fun studyToolResults(questions: List<QuestionList>, totalQuestions: Int, composer: Composer, changed: Int) {
    var i = changed
    val composer2: Composer = composer.startRestartGroup(1626793314)
    // questions uses slot 6 with values 4 and 2, and totalQuestions uses slot 48 with 32 and 16.
    // The same scheme is used in resultBreakDown.
    if ((changed and 6) == 0) {
        i = i or if (composer2.D(questions)) 4 else 2
    }
    if ((changed and 48) == 0) {
        i = i or if (composer2.d(totalQuestions)) 32 else 16
    }
    // 18 is 2+16, the lower value of both slots, and 19 adds bit 0. The screen is skipped only
    // when both parameters read as unchanged and j() returns true.
    if ((i and 19) != 18 || !composer2.j()) {
        if (ComposerKt.I()) {
            ComposerKt.R(
                1626793314,
                i,
                -1,
                "com.belrelor.android.app.assigned_screenv2.study_tool.ui.StudyToolResults (PracticeSessionResult.kt:55)"
            )
        }
        // size is the correct count. An empty list, or one with no correct answers, gives 0.
        val list = questions.filter { it.isAnsweredCorrect }
        val size = list.size
        val arrangement: Arrangement = Arrangement.a
        val center: Arrangement.HorizontalOrVertical = arrangement.b()
        val modifierCompanion: Modifier.Companion = Modifier.Companion
        val modifier: Modifier = SizeKt.f(
            FullStoryAnnotationsKt.fsUnmask(modifierCompanion),
            0.0f,
            1,
            null
        )
        // The 16 units of side padding are also reused later as the bottom padding of the question
        // list.
        val horizontalPadding = 16f
        // The outer column gets padding on both sides and is then wrapped by ScrollKt.d, with the
        // state from ScrollKt.a(0, ...).
        val modifier2: Modifier = ScrollKt.d(
            PaddingKt.k(
                modifier,
                Dimension.h(horizontalPadding),
                0.0f,
                2,
                null
            ),
            ScrollKt.a(0, composer2, 0, 1),
            false,
            null,
            false,
            14,
            null
        )
        val alignment: Alignment.Companion = Alignment.Companion
        // The outer column uses the arrangement from b() and the horizontal alignment from k().
        // Every section below is a child of it.
        val columnPolicy: MeasurePolicy = ColumnKt.a(center, alignment.k(), composer2, 6)
        // Emits the layout node, then applies its measure policy, locals, key hash and modifier.
        val columnKeyHash: Int = ComposeUtils.a(composer2, 0)
        val columnLocals: CompositionLocalValues = composer2.q()
        val columnMaterialized: Modifier = ComposedModifierKt.e(composer2, modifier2)
        val node: ComposeUiNode.Companion = ComposeUiNode.Companion
        val constructor: Function0<ComposeUiNode> = node.a()
        if (composer2.k() == null) {
            ComposeUtils.c()
        }
        composer2.F()
        if (composer2.g()) {
            composer2.I(constructor)
        } else {
            composer2.r()
        }
        val columnUpdater: Composer = Updater.a(composer2)
        Updater.c(columnUpdater, columnPolicy, node.e())
        Updater.c(columnUpdater, columnLocals, node.g())
        val setCompositeKeyHash = node.b()
        if (columnUpdater.g() || columnUpdater.B() != columnKeyHash) {
            columnUpdater.s(columnKeyHash)
            columnUpdater.o(columnKeyHash, setCompositeKeyHash)
        }
        Updater.c(columnUpdater, columnMaterialized, node.f())
        val studyToolResults: ColumnScope = ColumnScopeInstance.a
        val density: Density = composer2.n(CompositionLocals.e())
        // The painter comes from the study_tool_results drawable. Its size value i() feeds both
        // the size bounds converted through density and the aspect ratio below.
        val painter: Painter = PainterResources.c(DrawableIds.study_tool_results, composer2, 0)
        val context: Context = composer2.n(AndroidCompositionLocals_androidKt.g())
        val e: Scale = Scale.Companion.e()
        // The 32-unit spacing is shared by the image's bottom padding, the gap between list
        // children and the list's top padding.
        val sectionSpacing = 32f
        val h: Float = Dimension.h(sectionSpacing)
        // The aspect ratio is Size2.i divided by Size2.g of the painter's size. A 300 by 150 value
        // gives 2.0.
        ImageKt.b(
            painter,
            null,
            studyToolResults.c(
                SizeKt.h(
                    AspectRatioKt.b(
                        SizeKt.v(
                            PaddingKt.m(
                                modifierCompanion,
                                0.0f,
                                Dimension.h(30),
                                0.0f,
                                h,
                                5,
                                null
                            ),
                            0.0f,
                            0.0f,
                            density.J(Size2.i(painter.i())),
                            density.J(Size2.g(painter.i())),
                            3,
                            null
                        ),
                        Size2.i(painter.i()) / Size2.g(painter.i()), false, 2, null
                    ),
                    0.0f,
                    1,
                    null
                ),
                alignment.g()
            ),
            null,
            e,
            0.0f,
            null,
            composer2,
            24624,
            104
        )
        // The summary row puts 20 units between the round percent block and the breakdown column.
        val rowArrangement: Arrangement.Horizontal = arrangement.o(Dimension.h(20), alignment.g())
        val modifier3: Modifier = SizeKt.h(modifierCompanion, 0.0f, 1, null)
        composer2.startReplaceGroup(1849434622)
        var summarySemantics: Any? = composer2.B()
        val empty1: Composer.Companion = Composer.Companion
        // ignoreSemantics sets B0 to true on the summary row's semantics, built here with false.
        // It is cached once like the other lambdas that take no input.
        if (summarySemantics === empty1.a()) {
            summarySemantics = ::ignoreSemantics
            composer2.s(summarySemantics)
        }
        composer2.M()
        @Suppress("UNCHECKED_CAST")
        val modifier4: Modifier = SemanticsModifiers.d(
            modifier3,
            false,
            summarySemantics as Function1<SemanticsPropertyReceiver, Unit>,
            1,
            null
        )
        val rowPolicy: MeasurePolicy = RowKt.b(rowArrangement, alignment.l(), composer2, 6)
        val rowKeyHash: Int = ComposeUtils.a(composer2, 0)
        val rowLocals: CompositionLocalValues = composer2.q()
        val rowMaterialized: Modifier = ComposedModifierKt.e(composer2, modifier4)
        val constructor2: Function0<ComposeUiNode> = node.a()
        if (composer2.k() == null) {
            ComposeUtils.c()
        }
        composer2.F()
        if (composer2.g()) {
            composer2.I(constructor2)
        } else {
            composer2.r()
        }
        val rowUpdater: Composer = Updater.a(composer2)
        Updater.c(rowUpdater, rowPolicy, node.e())
        Updater.c(rowUpdater, rowLocals, node.g())
        val setCompositeKeyHash2 = node.b()
        if (rowUpdater.g() || rowUpdater.B() != rowKeyHash) {
            rowUpdater.s(rowKeyHash)
            rowUpdater.o(rowKeyHash, setCompositeKeyHash2)
        }
        Updater.c(rowUpdater, rowMaterialized, node.f())
        val rowScope: ColumnInstanceScope = ColumnInstance.a
        val correctCount = size.toFloat()
        val total = totalQuestions.toFloat()
        // Float math, then truncation: 2 of 3 gives 66.66 and then 66, and 7 of 10 gives 70. With
        // totalQuestions 0 and no correct answers the result is NaN, which toInt() turns into 0.
        val percent = (100.0f * correctCount / total).toInt()
        val percentAlignment: Alignment = alignment.e()
        composer2.startReplaceGroup(1849434622)
        var headingSemantics: Any? = composer2.B()
        if (headingSemantics === empty1.a()) {
            // clearHeading sets nothing. The percent box's first semantics layer is built from it
            // with true, and the percent lambda is added on top.
            headingSemantics = ::clearHeading
            composer2.s(headingSemantics)
        }
        composer2.M()
        @Suppress("UNCHECKED_CAST")
        val modifier5: Modifier = SemanticsModifiers.c(
            modifierCompanion,
            true,
            headingSemantics as Function1<SemanticsPropertyReceiver, Unit>
        )
        composer2.startReplaceGroup(-1633490746)
        // The percent lambda is rebuilt when d(percent) or D(context) returns true. Both calls
        // always run because Boolean or does not short-circuit.
        val z = composer2.d(percent) or composer2.D(context)
        var percentSemantics: Any? = composer2.B()
        if (z || percentSemantics === empty1.a()) {
            percentSemantics = { receiver: SemanticsPropertyReceiver ->
                percentCorrectSemantics(percent, context, receiver)
            }
            composer2.s(percentSemantics)
        }
        composer2.M()
        @Suppress("UNCHECKED_CAST")
        val modifier6: Modifier = SemanticsModifiers.a(
            modifier5,
            percentSemantics as Function1<SemanticsPropertyReceiver, Unit>
        )
        val percentPolicy: MeasurePolicy = BoxKt.h(percentAlignment, false)
        val percentKeyHash: Int = ComposeUtils.a(composer2, 0)
        val percentLocals: CompositionLocalValues = composer2.q()
        val percentMaterialized: Modifier = ComposedModifierKt.e(composer2, modifier6)
        val constructor3: Function0<ComposeUiNode> = node.a()
        if (composer2.k() == null) {
            ComposeUtils.c()
        }
        composer2.F()
        if (composer2.g()) {
            composer2.I(constructor3)
        } else {
            composer2.r()
        }
        val percentUpdater: Composer = Updater.a(composer2)
        Updater.c(percentUpdater, percentPolicy, node.e())
        Updater.c(percentUpdater, percentLocals, node.g())
        val setCompositeKeyHash3 = node.b()
        if (percentUpdater.g() || percentUpdater.B() != percentKeyHash) {
            percentUpdater.s(percentKeyHash)
            percentUpdater.o(percentKeyHash, setCompositeKeyHash3)
        }
        Updater.c(percentUpdater, percentMaterialized, node.f())
        val boxScope: BoxScopeInstance = BoxScopeInstance.a
        // The fraction handed to the progress indicator, for example 7 / 10 = 0.7. It is not
        // rounded like percent.
        val progress = correctCount / total
        composer2.startReplaceGroup(1849434622)
        // The started flag is a MutableValue<Boolean> created with false and stored once in the
        // slot. Later passes read that same object instead of creating a new false one.
        var startedState: Any? = composer2.B()
        if (startedState === empty1.a()) {
            startedState = SnapshotStateKt.j(false, null, 2, null)
            composer2.s(startedState)
        }
        @Suppress("UNCHECKED_CAST")
        val started = startedState as MutableValue<Boolean>
        composer2.M()
        // The bar stays empty until the effect below marks the animation as started.
        val targetProgress = if (!isAnimationStarted(started)) 0.0f else progress
        // targetProgress goes with the spec from AnimationSpecs.l into AccelerateDecelerate.d. The
        // value it returns is what the indicator receives below, not progress itself.
        val animationSpec: TweenSpec = AnimationSpecs.l(3000, 0, null, 6, null)
        val animatedProgress: ValueState<Float> = AccelerateDecelerate.d(
            targetProgress,
            animationSpec,
            0.0f,
            "",
            null,
            composer2,
            3120,
            20
        )
        // The key is the constant true, so Effects.g sees the same key on every pass. The block is
        // stored only once in the slot.
        val effectKey = true
        composer2.startReplaceGroup(5004770)
        var effect: Any? = composer2.B()
        if (effect === empty1.a()) {
            // Once the block runs, isAnimationStarted returns true and targetProgress switches
            // from 0 to progress. That switch is what moves the indicator off zero.
            val block: suspend (EffectScope) -> Unit = { setAnimationStarted(started, true) }
            effect = block
            composer2.s(effect)
        }
        @Suppress("UNCHECKED_CAST")
        val effectBlock = effect as Function2<EffectScope, Continuation<Unit>, Any?>
        composer2.M()
        Effects.g(effectKey, effectBlock, composer2, 6)
        val circleAlignment: Alignment = alignment.e()
        // The circle is Dimension.h(100) in size, clipped with RoundShapes.f() and filled with the
        // theme colour Q().
        val clipped: Modifier = Clipping.a(SizeKt.r(modifierCompanion, Dimension.h(100)), RoundShapes.f())
        val theme = AppThemeKt.a
        val themeFlags: Int = AppThemeKt.b
        val circleModifier: Modifier = BackgroundKt.b(clipped, theme.a(composer2, themeFlags).Q(), null, 2, null)
        val circlePolicy: MeasurePolicy = BoxKt.h(circleAlignment, false)
        val circleKeyHash: Int = ComposeUtils.a(composer2, 0)
        val circleLocals: CompositionLocalValues = composer2.q()
        val circleMaterialized: Modifier = ComposedModifierKt.e(composer2, circleModifier)
        val constructor4: Function0<ComposeUiNode> = node.a()
        if (composer2.k() == null) {
            ComposeUtils.c()
        }
        composer2.F()
        if (composer2.g()) {
            composer2.I(constructor4)
        } else {
            composer2.r()
        }
        val circleUpdater: Composer = Updater.a(composer2)
        Updater.c(circleUpdater, circlePolicy, node.e())
        Updater.c(circleUpdater, circleLocals, node.g())
        val setCompositeKeyHash4 = node.b()
        if (circleUpdater.g() || circleUpdater.B() != circleKeyHash) {
            circleUpdater.s(circleKeyHash)
            circleUpdater.o(circleKeyHash, setCompositeKeyHash4)
        }
        Updater.c(circleUpdater, circleMaterialized, node.f())
        // Inside the circle, a column stacks the percent text over the correct label with
        // arrangement b() and alignment g().
        val labelPolicy: MeasurePolicy = ColumnKt.a(arrangement.b(), alignment.g(), composer2, 54)
        val labelKeyHash: Int = ComposeUtils.a(composer2, 0)
        val labelLocals: CompositionLocalValues = composer2.q()
        val labelMaterialized: Modifier = ComposedModifierKt.e(composer2, modifierCompanion)
        val constructor5: Function0<ComposeUiNode> = node.a()
        if (composer2.k() == null) {
            ComposeUtils.c()
        }
        composer2.F()
        if (composer2.g()) {
            composer2.I(constructor5)
        } else {
            composer2.r()
        }
        val labelUpdater: Composer = Updater.a(composer2)
        Updater.c(labelUpdater, labelPolicy, node.e())
        Updater.c(labelUpdater, labelLocals, node.g())
        val setCompositeKeyHash5 = node.b()
        if (labelUpdater.g() || labelUpdater.B() != labelKeyHash) {
            labelUpdater.s(labelKeyHash)
            labelUpdater.o(labelKeyHash, setCompositeKeyHash5)
        }
        Updater.c(labelUpdater, labelMaterialized, node.f())
        // percentText is the truncated whole percent plus a sign, for example "70%".
        val percentText = "$percent%"
        // The percent style copies the theme's j() style with PlatformStyle(false). All other
        // arguments are left at their defaults.
        val percentStyle: ContentColor = ContentColor.c(
            theme.c(composer2, themeFlags).j(),
            0L,
            0L,
            null,
            null,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0,
            0,
            0L,
            null,
            PlatformStyle(false),
            null,
            0,
            0,
            null,
            16252927,
            null
        )
        val textAlign: Type.Companion = Type.Companion
        val percentAlign: Int = textAlign.a()
        TextKt.b(
            percentText,
            null,
            theme.a(composer2, themeFlags).G(),
            0L,
            null,
            null,
            null,
            0L,
            null,
            Type.h(percentAlign),
            0L,
            0,
            false,
            0,
            0,
            null,
            percentStyle,
            composer2,
            0,
            0,
            65018
        )
        // The label under the percent uses the same practice_result_correct string as the correct
        // breakdown line and as the percent lambda.
        val correctLabel: String = StringResources.b(StringIds.practice_result_correct, composer2, 0)
        val correctLabelStyle: ContentColor = theme.c(composer2, themeFlags).e()
        val correctLabelAlign: Int = textAlign.a()
        TextKt.b(
            correctLabel,
            null,
            theme.a(composer2, themeFlags).G(),
            0L,
            null,
            null,
            null,
            0L,
            null,
            Type.h(correctLabelAlign),
            0L,
            0,
            false,
            0,
            0,
            null,
            correctLabelStyle,
            composer2,
            0,
            0,
            65018
        )
        composer2.v()
        composer2.v()
        // The animated value is read only after the circle's content is emitted. The indicator
        // gets it together with the same P() colour that the feedback text uses.
        val animatedValue: Float = animatedProgress.value
        val progressColor: Long = theme.a(composer2, themeFlags).P()
        ProgressIndicators.a(
            animatedValue,
            modifierCompanion.then(SizeKt.r(modifierCompanion, Dimension.h(106))),
            progressColor, Dimension.h(6), 0L, BlendModes.a.b(), composer2, 3072, 16
        )
        composer2.v()
        // The breakdown column is placed through the row scope with alignment i() and holds the
        // feedback text and both breakdown lines.
        val breakdownModifier: Modifier = rowScope.b(modifierCompanion, alignment.i())
        val breakdownPolicy: MeasurePolicy = ColumnKt.a(arrangement.g(), alignment.k(), composer2, 0)
        val breakdownKeyHash: Int = ComposeUtils.a(composer2, 0)
        val breakdownLocals: CompositionLocalValues = composer2.q()
        val breakdownMaterialized: Modifier = ComposedModifierKt.e(composer2, breakdownModifier)
        val constructor6: Function0<ComposeUiNode> = node.a()
        if (composer2.k() == null) {
            ComposeUtils.c()
        }
        composer2.F()
        if (composer2.g()) {
            composer2.I(constructor6)
        } else {
            composer2.r()
        }
        val breakdownUpdater: Composer = Updater.a(composer2)
        Updater.c(breakdownUpdater, breakdownPolicy, node.e())
        Updater.c(breakdownUpdater, breakdownLocals, node.g())
        val setCompositeKeyHash6 = node.b()
        if (breakdownUpdater.g() || breakdownUpdater.B() != breakdownKeyHash) {
            breakdownUpdater.s(breakdownKeyHash)
            breakdownUpdater.o(breakdownKeyHash, setCompositeKeyHash6)
        }
        Updater.c(breakdownUpdater, breakdownMaterialized, node.f())
        // The feedback text has 8 units of bottom padding and end-side alignment f(). Its cached
        // semantics lambda passes 1.0f to SemanticsSetters.C0.
        val feedback: String = StringResources.b(StringIds.practice_result_feedback, composer2, 0)
        val feedbackStyle: ContentColor = theme.c(composer2, themeFlags).o()
        val feedbackColor: Long = theme.a(composer2, themeFlags).P()
        val feedbackAlign: Int = textAlign.f()
        val feedbackPadding: Modifier = PaddingKt.m(
            modifierCompanion,
            0.0f,
            0.0f,
            0.0f,
            Dimension.h(8),
            7,
            null
        )
        composer2.startReplaceGroup(1849434622)
        var feedbackSemantics: Any? = composer2.B()
        if (feedbackSemantics === empty1.a()) {
            feedbackSemantics = ::initFeedbackSemantics
            composer2.s(feedbackSemantics)
        }
        composer2.M()
        @Suppress("UNCHECKED_CAST")
        TextKt.b(
            feedback,
            SemanticsModifiers.d(
                feedbackPadding,
                false,
                feedbackSemantics as Function1<SemanticsPropertyReceiver, Unit>,
                1,
                null
            ),
            feedbackColor,
            0L,
            null,
            null,
            null,
            0L,
            null,
            Type.h(feedbackAlign),
            0L,
            0,
            false,
            0,
            0,
            null,
            feedbackStyle,
            composer2,
            0,
            0,
            65016
        )
        val text: String = StringResources.b(StringIds.practice_result_correct, composer2, 0)
        composer2.startReplaceGroup(1849434622)
        var correctSemantics: Any? = composer2.B()
        if (correctSemantics === empty1.a()) {
            correctSemantics = ::setCorrectPercentBarScale
            composer2.s(correctSemantics)
        }
        composer2.M()
        @Suppress("UNCHECKED_CAST")
        val correctModifier: Modifier = SemanticsModifiers.d(
            modifierCompanion,
            false,
            correctSemantics as Function1<SemanticsPropertyReceiver, Unit>,
            1,
            null
        )
        // This moves totalQuestions' slot (48) into resultBreakDown's third slot (384). For
        // example, 32 shifted left by 3 is 256, which survives the 896 mask. Slots for questions
        // (4 or 2 become 32 or 16) fall outside 896, so resultBreakDown checks its other
        // parameters itself.
        val breakdownFlags = (i shl 3) and 896
        resultBreakDown(
            text,
            size,
            totalQuestions,
            correctModifier,
            composer2,
            breakdownFlags
        )
        val text2: String = StringResources.b(StringIds.practice_result_incorrect, composer2, 0)
        // With 10 total and 7 correct this gives 3. It is negative when totalQuestions is smaller
        // than the number of correct answers in questions.
        val incorrectCount = totalQuestions - size
        composer2.startReplaceGroup(1849434622)
        var incorrectSemantics: Any? = composer2.B()
        if (incorrectSemantics === empty1.a()) {
            incorrectSemantics = ::setIncorrectPercentBarScale
            composer2.s(incorrectSemantics)
        }
        composer2.M()
        @Suppress("UNCHECKED_CAST")
        resultBreakDown(
            text2,
            incorrectCount,
            totalQuestions,
            SemanticsModifiers.d(
                modifierCompanion,
                false,
                incorrectSemantics as Function1<SemanticsPropertyReceiver, Unit>,
                1,
                null
            ),
            composer2,
            breakdownFlags
        )
        composer2.v()
        composer2.v()
        val dividerThickness: Float = Dimension.h(1)
        // The divider under the summary has Dimension.h(40) of top padding and a thickness of 1.
        Dividers.a(
            PaddingKt.m(
                modifierCompanion,
                0.0f,
                Dimension.h(40),
                0.0f,
                0.0f,
                13,
                null
            ), dividerThickness, 0L, composer2, 54, 4
        )
        // The question list uses the shared 32-unit spacing, with 32 on top and 16 below.
        val listArrangement: Arrangement.HorizontalOrVertical = arrangement.n(Dimension.h(sectionSpacing))
        val modifier7: Modifier = PaddingKt.m(
            modifierCompanion,
            0.0f,
            Dimension.h(sectionSpacing),
            0.0f,
            Dimension.h(horizontalPadding),
            5,
            null
        )
        val listPolicy: MeasurePolicy = ColumnKt.a(listArrangement, alignment.k(), composer2, 6)
        val listKeyHash: Int = ComposeUtils.a(composer2, 0)
        val listLocals: CompositionLocalValues = composer2.q()
        val listMaterialized: Modifier = ComposedModifierKt.e(composer2, modifier7)
        val constructor7: Function0<ComposeUiNode> = node.a()
        if (composer2.k() == null) {
            ComposeUtils.c()
        }
        composer2.F()
        if (composer2.g()) {
            composer2.I(constructor7)
        } else {
            composer2.r()
        }
        val listUpdater: Composer = Updater.a(composer2)
        Updater.c(listUpdater, listPolicy, node.e())
        Updater.c(listUpdater, listLocals, node.g())
        val setCompositeKeyHash7 = node.b()
        if (listUpdater.g() || listUpdater.B() != listKeyHash) {
            listUpdater.s(listKeyHash)
            listUpdater.o(listKeyHash, setCompositeKeyHash7)
        }
        Updater.c(listUpdater, listMaterialized, node.f())
        // The list heading is the result_screen_question_title string in the p() style. No text
        // alignment is passed.
        TextKt.b(
            StringResources.b(StringIds.result_screen_question_title, composer2, 0),
            null,
            theme.a(composer2, themeFlags).C(),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            theme.c(composer2, themeFlags).p(),
            composer2,
            0,
            0,
            65530
        )
        // The replace group wraps the whole loop, so the rows are emitted in list order. Each
        // question has its own row, including unanswered ones, and a null stem shows as an empty
        // string.
        composer2.startReplaceGroup(750458012)
        for (question in questions) {
            val stem = question.questionStem ?: ""
            // Shows the text of the first option marked correct, or nothing.
            val answer = question.answerOptions?.firstOrNull { it.isCorrect == true }?.text ?: ""
            QuestionResultRowKt.QuestionResultRow(
                stem,
                answer,
                question.isAnsweredCorrect,
                composer2,
                0
            )
        }
        composer2.M()
        composer2.v()
        composer2.v()
        if (ComposerKt.I()) {
            ComposerKt.Q()
        }
    } else {
        composer2.J()
    }
    // l() may return null. When it does not, the lambda re-enters through studyToolResultsRestart
    // with the caller's original changed value.
    val endRestartGroup: RestartScope? = composer2.l()
    if (endRestartGroup != null) {
        endRestartGroup.a { composer3: Composer, flags: Int ->
            studyToolResultsRestart(questions, totalQuestions, changed, composer3, flags)
        }
    }
}

/**
 * Reads the flag created in studyToolResults. It is false until the effect block has run.
 */
private fun isAnimationStarted(state: MutableValue<Boolean>): Boolean {
    return state.value
}

/**
 * Only the effect block calls this, and always with true. Nothing shown sets the flag back to
 * false.
 */
private fun setAnimationStarted(state: MutableValue<Boolean>, started: Boolean) {
    state.value = started
}

/**
 * Passes 1.0f to SemanticsSetters.C0 on the feedback text's node.
 */
private fun initFeedbackSemantics(semantics: SemanticsPropertyReceiver) {
    SemanticsSetters.C0(semantics, 1.0f)
}

/**
 * Passes 3.0f to C0 on the correct breakdown line.
 */
private fun setCorrectPercentBarScale(semantics: SemanticsPropertyReceiver) {
    SemanticsSetters.C0(semantics, 3.0f)
}

/**
 * Passes 4.0f to C0 on the incorrect breakdown line.
 */
private fun setIncorrectPercentBarScale(semantics: SemanticsPropertyReceiver) {
    SemanticsSetters.C0(semantics, 4.0f)
}

// Adds no semantics properties of its own.
private fun clearHeading(semantics: SemanticsPropertyReceiver) {
}

/**
 * Builds the percent box's spoken text from the percent and the practice_result_correct string,
 * with a space between them. A percent of 70 gives "70% " followed by that string.
 */
private fun percentCorrectSemantics(percent: Int, context: Context, semantics: SemanticsPropertyReceiver) {
    SemanticsSetters.C0(semantics, 2.0f)
    SemanticsSetters.c0(semantics, "$percent% " + context.getString(StringIds.practice_result_correct))
}

/**
 * Sets B0 to true on the summary row's semantics. It is cached once, like the other lambdas that
 * take no input.
 */
private fun ignoreSemantics(semantics: SemanticsPropertyReceiver) {
    SemanticsSetters.B0(semantics, true)
}

/**
 * Restart entry point. It ORs 1 into the original flags before ChangedFlags.a and calls
 * studyToolResults with the new composer.
 */
private fun studyToolResultsRestart(
    questions: List<QuestionList>,
    totalQuestions: Int,
    changed: Int,
    composer: Composer,
    flags: Int
) {
    studyToolResults(questions, totalQuestions, composer, ChangedFlags.a(changed or 1))
}
