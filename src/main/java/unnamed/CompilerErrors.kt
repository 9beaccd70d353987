/*
 * Declares a fixed set of diagnostic factories and exposes each as a static field through
 * @JvmField, so Java code reads them directly. Each factory carries a severity and a typed PSI
 * element, plus zero to three typed arguments according to its DiagnosticFactory arity. The init
 * block then passes the class to Errors.Initializer, which gives the factories their names and
 * registers CompilerErrorMessages as the source of their message texts. Property initialisers run
 * before init in declaration order, so every factory exists by the time that call runs.
 */
package unnamed

import kotlin.jvm.JvmField

import org.jetbrains.kotlin.com.intellij.psi.PsiElement
import org.jetbrains.kotlin.descriptors.CallableDescriptor
import org.jetbrains.kotlin.descriptors.DeclarationDescriptor
import org.jetbrains.kotlin.descriptors.ValueParameterDescriptor
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory0
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory1
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory2
import org.jetbrains.kotlin.diagnostics.DiagnosticFactory3
import org.jetbrains.kotlin.diagnostics.Errors
import org.jetbrains.kotlin.diagnostics.PositioningStrategies
import org.jetbrains.kotlin.diagnostics.Severity
import org.jetbrains.kotlin.diagnostics.rendering.DefaultErrorMessages
import org.jetbrains.kotlin.psi.KtCallableReferenceExpression
import org.jetbrains.kotlin.psi.KtExpression
import org.jetbrains.kotlin.types.KotlinType

public object CompilerErrors {
    @JvmField
    val unresolvedCallable = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val unusedVariable = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val callableReferenceError = DiagnosticFactory0.create<KtCallableReferenceExpression>(Severity.ERROR)
    @JvmField
    val nullableError = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val smartCastError = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val typeMismatch = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val abstractCall = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val conflictingOverload = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    /**
     * Takes two declaration descriptors, so both clashing declarations can be named in the
     * message.
     */
    @JvmField
    val redeclaration = DiagnosticFactory2.create<PsiElement, DeclarationDescriptor, DeclarationDescriptor>(Severity.ERROR)
    @JvmField
    val deprecatedName = DiagnosticFactory1.create<PsiElement, String>(Severity.ERROR)
    /**
     * The only factory with three arguments: two value parameters and the callable that declares
     * them.
     */
    @JvmField
    val parameterConflict = DiagnosticFactory3.create<PsiElement, ValueParameterDescriptor, ValueParameterDescriptor, CallableDescriptor>(Severity.ERROR)
    @JvmField
    val missingImport = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    /**
     * Positions the diagnostic with DECLARATION_SIGNATURE_OR_DEFAULT rather than the default
     * strategy used by the other factories, and carries every candidate descriptor as one
     * collection.
     */
    @JvmField
    val ambiguousCall = DiagnosticFactory1.create<PsiElement, Collection<DeclarationDescriptor>>(Severity.ERROR, PositioningStrategies.DECLARATION_SIGNATURE_OR_DEFAULT)
    @JvmField
    val unreachableCode = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    /**
     * Accepts only KtExpression elements rather than any PsiElement, and carries two Kotlin types
     * as arguments.
     */
    @JvmField
    val incompatibleTypes = DiagnosticFactory2.create<KtExpression, KotlinType, KotlinType>(Severity.ERROR)
    /**
     * Warnings such as this one are reported but do not stop compilation the way the ERROR
     * factories do.
     */
    @JvmField
    val deprecationWarning = DiagnosticFactory2.create<PsiElement, String, String>(Severity.WARNING)
    @JvmField
    val experimentalWarning = DiagnosticFactory2.create<PsiElement, String, String>(Severity.WARNING)
    @JvmField
    val unusedExpression = DiagnosticFactory0.create<PsiElement>(Severity.WARNING)
    @JvmField
    val invalidModifier = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val uncheckedCast = DiagnosticFactory0.create<PsiElement>(Severity.WARNING)
    @JvmField
    val invalidOperation = DiagnosticFactory0.create<PsiElement>(Severity.ERROR)
    @JvmField
    val platformWarning = DiagnosticFactory0.create<PsiElement>(Severity.WARNING)

    /**
     * Must stay after all the field declarations, since it registers names and messages for the
     * fields already created.
     */
    init {
        Errors.Initializer.initializeFactoryNamesAndDefaultErrorMessages(
            CompilerErrors::class.java,
            CompilerErrorMessages() as DefaultErrorMessages.Extension
        )
    }
}
