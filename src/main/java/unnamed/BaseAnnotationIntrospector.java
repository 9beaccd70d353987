/*
 * Abstract Jackson annotation introspector that adds nothing of its own; DEFAULT_INTROSPECTOR is a
 * shared anonymous instance whose version() reports Jackson's unknown version.
 */
package unnamed;

import com.fasterxml.jackson.databind.AnnotationIntrospector;

import java.io.Serializable;

public abstract class BaseAnnotationIntrospector extends AnnotationIntrospector implements Serializable
{
    /**
     * Instance that does not add any functionality of its own.
     */
    public final static BaseAnnotationIntrospector DEFAULT_INTROSPECTOR
	= new BaseAnnotationIntrospector()
    {
        @Override
        public com.fasterxml.jackson.core.Version version() { return com.fasterxml.jackson.core.Version.unknownVersion(); }
    };
}
