package com.jgoodies.application.internal;

/**
 * Holds the exceptions thrown when a listener method is looked up.
 */
public final class Exceptions {

    private Exceptions() {
        // Suppresses the default constructor; holds nested classes only.
    }


    /**
     * Thrown when a listener method cannot be looked up, e.g. because several methods match.
     */
    public static class ListenerMethodLookupException extends RuntimeException {

        public ListenerMethodLookupException(String message) {
            super(message);
        }

    }


    /**
     * Thrown when no listener method matches the annotation and id.
     */
    public static final class ListenerMethodNotFoundException extends ListenerMethodLookupException {

        public ListenerMethodNotFoundException(String message) {
            super(message);
        }

    }


    /**
     * Thrown when an annotated listener method has an invalid id.
     */
    public static final class ListenerMethodInvalidIdException extends ListenerMethodLookupException {

        public ListenerMethodInvalidIdException(String message) {
            super(message);
        }

    }


    /**
     * Thrown when an annotated listener method's name breaks the naming convention.
     */
    public static final class ListenerMethodInvalidNameException extends ListenerMethodLookupException {

        public ListenerMethodInvalidNameException(String message) {
            super(message);
        }

    }


    /**
     * Thrown when an annotated listener method has an invalid signature.
     */
    public static final class ListenerMethodInvalidSignatureException extends ListenerMethodLookupException {

        public ListenerMethodInvalidSignatureException(String message) {
            super(message);
        }

    }

}
