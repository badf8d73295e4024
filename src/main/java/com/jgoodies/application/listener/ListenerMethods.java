package com.jgoodies.application.listener;

import com.jgoodies.application.internal.Exceptions;
import com.jgoodies.common.base.Preconditions;
import com.jgoodies.common.base.Strings;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.lang.annotation.Annotation;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;

/**
 * A registry and lookup for annotation processors that look up or resolve
 * annotation listener methods. Contains a set of default processors,
 * that cannot be deregistered:
 * <ul>
 * <li>ActionListenerProcessor</li>
 * <li>ChangeListenerProcessor</li>
 * <li>ContextMenuListenerProcessor</li>
 * <li>DocumentListenerProcessor</li>
 * <li>DoubleClickListenerProcessor</li>
 * <li>FocusGainedListenerProcessor</li>
 * <li>FocusLostListenerProcessor</li>
 * <li>KeyPressedListenerProcessor</li>
 * <li>KeyReleasedListenerProcessor</li>
 * <li>KeyTypedListenerProcessor</li>
 * <li>ListContentsChangedListenerProcessor</li>
 * <li>ListDataListenerProcessor</li>
 * <li>ListIntervalAddedListenerProcessor</li>
 * <li>ListIntervalRemovedListenerProcessor</li>
 * <li>ListSelectionListenerProcessor</li>
 * <li>MouseClickedListenerProcessor</li>
 * <li>MouseDoubleClickedListenerProcessor</li>
 * <li>MouseDraggedListenerProcessor</li>
 * <li>MouseEnteredListenerProcessor</li>
 * <li>MouseExitedListenerProcessor</li>
 * <li>MouseMovedListenerProcessor</li>
 * <li>MousePressedListenerProcessor</li>
 * <li>MouseReleasedListenerProcessor</li>
 * <li>PopupListenerProcessor</li>
 * <li>PropertyChangeListenerProcessor</li>
 * <li>TableModelListenerProcessor</li>
 * <li>TreeSelectionListenerProcessor</li>
 * </ul>
 * <p>
 * However, you can register additional processors.
 *
 * @see AbstractListenerMethodProcessor
 * @see ListenerMethods#registerProcessor(Class, AbstractListenerMethodProcessor)
 * @see Listeners
 *
 */
public final class ListenerMethods {

	private static ListenerMethods instance;

	/**
	 * Holds the processors; the key is the annotation.
	 */
	private final Map<Class<? extends Annotation>, AbstractListenerMethodProcessor<?>> processors = new HashMap<>();

	/**
	 * Maps target class to annotation type to id to lookup result. It is held softly, so the whole
	 * cache may be reclaimed under memory pressure and is then rebuilt lazily by getMethods().
	 */
	private SoftReference<Map<Class<?>, Map<Class<Annotation>, Map<String, MethodOrException>>>> cachedMethods;

	// Instance Creation ******************************************************

	private ListenerMethods() {
		// Suppress default constructor for noninstantiability.
	}

	/**
	 * Assigns the instance before registering the defaults, because registerDefaultProcessors
	 * calls getInstance again; that nested call then sees a non-null instance and returns it
	 * instead of recursing.
	 */
	public static ListenerMethods getInstance() {
		if (instance == null) {
			instance = new ListenerMethods();
			// Runs only on the first call, so the default processors are registered exactly once
			// per instance. Any registerProcessor call made later for the same annotation replaces
			// the default.
			registerDefaultProcessors();
		}
		return instance;
	}

	/**
	 * Relies on getInstance having already set the instance field. Otherwise the call on the next
	 * line would create a second registry and recurse.
	 */
	private static void registerDefaultProcessors() {
		ListenerMethods lm = ListenerMethods.getInstance();
		lm.registerProcessor(ActionListener.class, new DefaultActionListenerProcessor());
		lm.registerProcessor(ChangeListener.class, new DefaultChangeListenerProcessor());
		lm.registerProcessor(ContextMenuListener.class, new DefaultContextMenuListenerProcessor());
		lm.registerProcessor(DocumentListener.class, new DefaultDocumentListenerProcessor());
		lm.registerProcessor(DoubleClickListener.class, new DefaultDoubleClickListenerProcessor());
		lm.registerProcessor(FocusGainedListener.class, new DefaultFocusGainedListenerProcessor());
		lm.registerProcessor(FocusLostListener.class, new DefaultFocusLostListenerProcessor());
		lm.registerProcessor(KeyPressedListener.class, new DefaultKeyPressedListenerProcessor());
		lm.registerProcessor(KeyTypedListener.class, new DefaultKeyTypedListenerProcessor());
		lm.registerProcessor(KeyReleasedListener.class, new DefaultKeyReleasedListenerProcessor());
		lm.registerProcessor(ListDataListener.class, new DefaultListDataListenerProcessor());
		lm.registerProcessor(ListIntervalAddedListener.class, new DefaultListIntervalAddedListenerProcessor());
		lm.registerProcessor(ListIntervalRemovedListener.class, new DefaultListIntervalRemovedListenerProcessor());
		lm.registerProcessor(ListContentsChangedListener.class, new DefaultListContentsChangedListenerProcessor());
		lm.registerProcessor(MouseClickedListener.class, new DefaultMouseClickedListenerProcessor());
		lm.registerProcessor(MouseDoubleClickedListener.class, new DefaultMouseDoubleClickedListenerProcessor());
		lm.registerProcessor(MouseDraggedListener.class, new DefaultMouseDraggedListenerProcessor());
		lm.registerProcessor(MouseEnteredListener.class, new DefaultMouseEnteredListenerProcessor());
		lm.registerProcessor(MouseExitedListener.class, new DefaultMouseExitedListenerProcessor());
		lm.registerProcessor(MouseMovedListener.class, new DefaultMouseMovedListenerProcessor());
		lm.registerProcessor(MousePressedListener.class, new DefaultMousePressedListenerProcessor());
		lm.registerProcessor(MouseReleasedListener.class, new DefaultMouseReleasedListenerProcessor());
		lm.registerProcessor(ListSelectionListener.class, new DefaultListSelectionListenerProcessor());
		lm.registerProcessor(PopupListener.class, new DefaultPopupListenerProcessor());
		lm.registerProcessor(PropertyChangeListener.class, new DefaultPropertyChangeListenerProcessor());
		lm.registerProcessor(TableModelListener.class, new DefaultTableModelListenerProcessor());
		lm.registerProcessor(TreeSelectionListener.class, new DefaultTreeSelectionListenerProcessor());
	}

	// Registering Processors *************************************************

	/**
	 * Registers a processor for the specified annotation.
	 * <p>
	 * <em>Note:</em> There can be one processor per annotation.
	 * Invoking {@code registerProcessor} with an annotation
	 * class that already has a processor registered silently
	 * replaces the processor.
	 *
	 * @param <A>            the annotation type
	 * @param annotationType the annotation class
	 * @param processor      the processor to register, can be a custom processor
	 * @throws NullPointerException if any of the arguments is {@code null}
	 */
	public <A extends Annotation> void registerProcessor(Class<A> annotationType, AbstractListenerMethodProcessor<A> processor) {
		// Rejects nulls so that the processor map never holds a null key or value. Otherwise
		// lookUpMethods would fail later while iterating the processors.
		Preconditions.checkNotNull(annotationType, "The %1$s must not be null.", "annotation type");
		Preconditions.checkNotNull(processor, "The %1$s must not be null.", "processor");
		// One processor per annotation type: a second registration for the same type overwrites
		// the first, including a default one. Cached lookups made before the change are not
		// recomputed.
		processors.put(annotationType, processor);
	}

	/**
	 * Returns the processor for the given annotation;
	 * {@code null} if no processor is registered.
	 * <p>
	 * <em>Note:</em> The returned processor is not a defensive copy
	 * but the registered processor.
	 *
	 * @param annotationType the annotation class
	 * @return the processor for the specified annotation or {@code null}
	 */
	private AbstractListenerMethodProcessor<?> getProcessor(Class<? extends Annotation> annotationType) {
		// Returns null for an unregistered annotation type. Callers then fail with a
		// NullPointerException when they first use the processor.
		return processors.get(annotationType);
	}

	// General Lookup *********************************************************

	/**
	 * Looks up and returns a single method for the specified annotation class
	 * and target type. If no id is given, expects that only a single method
	 * annotated with the specified annotation exists.
	 *
	 * @param <A>            the annotation type
	 * @param annotationType the annotation class, e.g. <em>XXXXListener</em>
	 * @param target         the object that declares the annotated method
	 * @param id             the id to differentiate between multiple methods
	 * @return the method for the specified annotation and target type
	 * @throws ListenerMethodLookupException      denotes that multiple methods
	 *                                            annotated with the specified annotation have been found;
	 *                                            to accept that multiple annotated methods exist,
	 *                                            use {@link #getMethods(Class, Class)}
	 * @throws ListenerMethodNotFoundException    denotes that no matching method
	 *                                            has been found
	 * @throws ListenerMethodInvalidIdException   some invalid id;
	 *                                            thrown from accept methods
	 * @throws ListenerMethodInvalidNameException some invalid name;
	 *                                            thrown from accept methods
	 * @throws ListenerMethodInvalidSignatureException
	 *                                            some invalid signature;
	 *                                            thrown from accept methods
	 * @throws NullPointerException               if the annotation class
	 *                                            has no or an unknown processor
	 */
	@SuppressWarnings("rawtypes")
	public <A extends Annotation> Method getMethod(Class<? extends A> annotationType, Object target, String id) {
		// Resolves by the target's runtime class, so annotated public methods inherited from
		// superclasses are found too.
		AbstractListenerMethodProcessor processor = getProcessor(annotationType);
		return getAnnotatedListenerMethod(processor, target.getClass(), id);
	}

	// Resolving Methods ******************************************************

	/**
	 * Looks up and returns a single method for the specified annotation class
	 * and target. If no id is given, expects that only a single method
	 * annotated with the specified annotation exists.
	 *
	 * @param processor  the processor that handles the annotation and returned method
	 * @param targetType the target of the method invocation
	 * @param id         the id to differentiate between multiple methods
	 * @return the method for the specified annotation and target
	 * @throws ListenerMethodLookupException      denotes that multiple methods
	 *                                            annotated with the specified annotation have been found
	 * @throws ListenerMethodNotFoundException    denotes that no matching method
	 *                                            has been found
	 * @throws ListenerMethodInvalidIdException   some invalid id;
	 *                                            thrown from accept methods
	 * @throws ListenerMethodInvalidNameException some invalid name;
	 *                                            thrown from accept methods
	 * @throws ListenerMethodInvalidSignatureException
	 *                                            some invalid signature;
	 *                                            thrown from accept methods
	 * @throws NullPointerException               if the annotation class
	 *                                            has no or an unknown processor
	 */
	@SuppressWarnings("rawtypes")
	private static Method getAnnotatedListenerMethod(AbstractListenerMethodProcessor processor, Class<?> targetType, String id) {
		// Invalid or duplicate methods are cached as exceptions rather than thrown during the
		// scan. This rethrows the stored exception only when that particular id is actually
		// requested.
		MethodOrException methodOrException = getAnnotatedListenerMethodOrException(processor, targetType, id);
		methodOrException.throwIfException();
		return methodOrException.getMethod();
	}

	/**
	 * Performs the work for {@code getAnnotatedListenerMethod}
	 * and returns a {@code MethodOrException} object
	 * that holds either the method or a {@code ListenerMethodLookupException}.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static MethodOrException getAnnotatedListenerMethodOrException(AbstractListenerMethodProcessor processor, Class<?> targetType,
	                                                                       String id) {
		// The result is null when the target declares no method with this annotation;
		// lookUpMethods never creates an empty per-annotation map.
		Map<String, MethodOrException> methods = getInstance().getMethods(targetType, processor.getAnnotationType());
		if (methods == null || methods.size() == 0)
			throw new Exceptions.ListenerMethodNotFoundException(
					String.format("No public method annotated with @%1$s found.\nTarget class=%2$s", processor.getAnnotationName(),
							targetType.getName()));

		// Lookup with id

		if (id != null) {
			// An explicit id must match exactly; no prefix or suffix stripping is applied to the
			// requested id.
			MethodOrException methodOrException = methods.get(id);
			if (methodOrException != null)
				return methodOrException;
			throw new Exceptions.ListenerMethodNotFoundException(
					String.format("No public method annotated with @%1$s found for id.\nRequested id=\"%2$s\"\nTarget class=%3$s\n"
									+ "Available ids and methods annotated with @%1$s: %4$s", processor.getAnnotationName(), id,
							targetType.getName(), otherMethods(methods)));
		}

		// No method/id specified; use it if there is just one,
		// otherwise throw a ListenerMethodLookupException

		if (methods.size() > 1)
			throw new Exceptions.ListenerMethodLookupException(
					String.format("Multiple methods annotated with @%1$s found; you must provide an id.\n"
									+ "Target class=%2$s\nAvailable ids and methods annotated with @%1$s: %3$s", processor.getAnnotationName(),
							targetType.getName(), otherMethods(methods)));

		// At this point the map holds exactly one entry, so its only key is taken; that entry may
		// itself hold an exception.
		Iterator<String> ids = methods.keySet().iterator();
		return methods.get(ids.next());
	}

	/**
	 * Creates and returns a string that lists other methods.
	 *
	 * @param methods the methods to list
	 * @return a string that lists the ids, modifiers, return type, names
	 * and parameters of all listener methods
	 */
	private static String otherMethods(Map<String, MethodOrException> methods) {
		// Produces one line per entry, e.g. `id="Save" public void onSavePerformed(ActionEvent)`,
		// so the error message shows every candidate; an invalid entry shows its lookup error instead.
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, MethodOrException> entry : methods.entrySet()) {
			builder.append("\nid=\"");
			builder.append(entry.getKey());
			builder.append("\" ");
			Method method = entry.getValue().getMethod();
			if (method == null) {
				builder.append(entry.getValue().getException().getMessage());
				continue;
			}
			builder.append(Modifier.toString(method.getModifiers()));
			builder.append(' ');
			builder.append(method.getReturnType().getSimpleName());
			builder.append(' ');
			builder.append(method.getName());
			builder.append('(');
			Class<?>[] parameterTypes = method.getParameterTypes();
			for (int i = 0; i < parameterTypes.length; i++) {
				if (i > 0) {
					builder.append(", ");
				}
				builder.append(parameterTypes[i].getSimpleName());
			}
			builder.append(')');
		}
		return builder.toString();
	}

	// Looking Up Methods *****************************************************

	/**
	 * Looks up and returns all methods with the specified annotation for
	 * the given target. If no methods have been annotated, returns
	 * {@code null}.
	 *
	 * @param target         the target to look for
	 * @param annotationType the annotation class
	 * @return a map of all methods for the specified target and
	 * annotation; returns {@code null} if no methods have been found
	 * @throws NullPointerException if the target is {@code null}
	 */
	public synchronized Map<String, MethodOrException> getMethods(Class<?> target, Class<? extends Annotation> annotationType) {
		// Returns null both when the target has no annotated methods at all and when none carry
		// this particular annotation.
		Map<Class<Annotation>, Map<String, MethodOrException>> typeMethods = getMethods(target);
		return typeMethods.get(annotationType);
	}

	// List Annotated Methods for Type ****************************************

	/**
	 * Returns a map for all annotations that are declared by the methods
	 * of the given target; either a previously cached or a newly computed map.
	 *
	 * @param target the target to look up
	 * @return a map of all annotations with methods for the given target
	 */
	private synchronized Map<Class<Annotation>, Map<String, MethodOrException>> getMethods(Class<?> target) {
		// Only called while holding this object's monitor, so the cache map is never created or
		// filled concurrently.
		Map<Class<?>, Map<Class<Annotation>, Map<String, MethodOrException>>> methods = getMethods();
		Map<Class<Annotation>, Map<String, MethodOrException>> typeMethods = methods.get(target);
		if (typeMethods == null) {
			// The first lookup for a class scans all of its public methods against all registered
			// processors. Later calls reuse the result until the soft reference is cleared.
			typeMethods = lookUpMethods(target);
			methods.put(target, typeMethods);
		}

		return typeMethods;
	}

	/**
	 * Returns the previously cached declared methods for all targets;
	 * if the cache has not yet been created, or has been cleared,
	 * creates and returns a cache.
	 *
	 * @return a map that identifies all methods per selected annotation
	 * and per target
	 */
	private Map<Class<?>, Map<Class<Annotation>, Map<String, MethodOrException>>> getMethods() {
		// Reads the soft reference once; the cache exists only while both the reference and its
		// referent are non-null.
		Map<Class<?>, Map<Class<Annotation>, Map<String, MethodOrException>>> result =
				cachedMethods == null ? null : cachedMethods.get();
		if (result != null) {
			return result;
		}

		result = new HashMap<>();
		// A new empty cache replaces a cleared one, so all targets are scanned again on demand.
		cachedMethods = new SoftReference<>(result);
		return result;
	}

	/**
	 * Looks up all annotations and their methods for the given target.
	 *
	 * @param target the target to look up
	 * @return a map of all annotations with methods for the specified target
	 */
	private Map<Class<Annotation>, Map<String, MethodOrException>> lookUpMethods(Class<?> target) {
		// Create a map: annotation class key and map value (id-method map)
		Map<Class<Annotation>, Map<String, MethodOrException>> typeMethods = new HashMap<>();

		// Class.getMethods returns public methods only, inherited ones included. Non-public
		// annotated methods are therefore never found.
		for (Method method : target.getMethods()) {
			// A single method may carry several listener annotations; it is then recorded once
			// under each annotation type.
			for (AbstractListenerMethodProcessor processor : processors.values()) {
				Class<Annotation> annotationType = processor.getAnnotationType();
				Annotation annotation = method.getAnnotation(annotationType);
				if (annotation == null)
					continue;
				Map<String, MethodOrException> annotationMethods = typeMethods.get(annotationType);
				if (annotationMethods == null) {
					annotationMethods = new HashMap<>();
					typeMethods.put(annotationType, annotationMethods);
				}
				// The id is computed outside the try block, so an invalid-id exception from getId
				// propagates out of the whole scan instead of being cached.
				String id = processor.getId(method, annotation);
				MethodOrException newEntry;
				try {
					// The checks run in this order and the first failure wins. The recorded
					// exception therefore reflects the earliest broken rule: name, then parameter
					// count, parameter type, return type, and declared exceptions.
					processor.ensureMethodNameFollowsNamingConvention(method);
					processor.ensureValidParameterCount(method);
					processor.ensureValidParameterType(method);
					processor.ensureValidReturnType(method);
					processor.ensureDeclaresNoExceptions(method);
					MethodOrException oldEntry = annotationMethods.get(id);
					// Two valid methods with the same id turn the entry into a duplicate
					// exception. If the earlier entry was already an exception, it stays.
					if (oldEntry != null && !oldEntry.isException()) {
						newEntry = new MethodOrException(new Exceptions.ListenerMethodLookupException(String.format(
								"Duplicate methods annotated with @%1$s found for id.\nId=\"%2$s\"\nMethod 1=%3$s\nMethod 2=%4$s",
								processor.getAnnotationName(), id, oldEntry.getMethod(), method)));
					} else {
						newEntry = oldEntry != null ? oldEntry : new MethodOrException(method);
					}
				} catch (Exceptions.ListenerMethodLookupException e) {
					newEntry = new MethodOrException(e);
				}
				// Always stores an entry, valid or not, so a bad method still shows up under its
				// id and fails on request rather than appearing to be missing.
				annotationMethods.put(id, newEntry);
			}
		}

		// Only annotation types actually found have a key; an empty map means the class has no
		// annotated public methods.
		return typeMethods;
	}

	// Class Reloading Support ************************************************

	/**
	 * Clears the cached methods.
	 */
	void clearCache() {
		// Clears the soft reference only. The next getMethods() call then starts a fresh empty
		// cache, and any outside map still referenced is left untouched.
		if (cachedMethods != null) {
			cachedMethods.clear();
		}
	}

	// Helper Class to Hold Method or Exception ***********************************

	/**
	 * Holds a lookup result, which can be either a found listener method
	 * or a lookup exception.
	 * <p>
	 * If a method has been found, the exception will be {@code null}.
	 * If an exception has been found, method will be {@code null}.
	 */
	public static final class MethodOrException {

		/**
		 * Exactly one of the two fields is non-null, as fixed by the two constructors.
		 */
		private final Method method;
		private final RuntimeException exception;

		MethodOrException(Method method) {
			this.method = method;
			exception = null;
		}

		MethodOrException(RuntimeException e) {
			method = null;
			exception = e;
		}

		/**
		 * Checks and answers whether this holder contains a
		 * found method or not.
		 *
		 * @return true if this object holds a method, false otherwise
		 */
		public boolean isMethod() {
			return method != null;
		}

		/**
		 * Checks and answers whether this holder contains a
		 * looked up exception.
		 *
		 * @return true if this object holds an exception, false otherwise
		 */
		public boolean isException() {
			return exception != null;
		}

		/**
		 * Returns the found method or {@code null}
		 * if this holder contains a lookup exception.
		 *
		 * @return the found method or {@code null} for an exception
		 */
		public Method getMethod() {
			return method;
		}

		/**
		 * Throws the exception in the case this holder
		 * contains an exception.
		 */
		public void throwIfException() {
			// Does nothing for a method holder, so callers may call it unconditionally before
			// getMethod.
			if (isException())
				throw getException();
		}

		/**
		 * Returns the found exception or {@code null}
		 * if this holder contains a found method.
		 *
		 * @return the found exception or {@code null} for a method
		 */
		public RuntimeException getException() {
			return exception;
		}

	}

	// Abstract Annotation and Method Processor *******************************

	/**
	 * An abstraction to find and handle annotations in classes.
	 * Allows to look up and resolve annotation methods.
	 *
	 * @param <A> the annotation type
	 * @see ListenerMethods
	 * @see Listeners
	 */
	public abstract static class AbstractListenerMethodProcessor<A extends Annotation> {

		/**
		 * Appends the offending method to each cause, e.g. "cause\nMethod=public void
		 * A.onXPerformed(java.awt.event.ActionEvent)".
		 */
		private static final String DEFAULT_FORMAT_STRING = "%1$s\nMethod=%2$s";

		private final Class<A> annotationType;
		/**
		 * The text before the '*' in the id pattern; for "on*Performed" the prefix is "on" and the
		 * suffix is "Performed".
		 */
		protected final String defaultIdPrefix;
		protected final String defaultIdSuffix;
		private final Class<?> parameterType;
		private final Class<?> optionalReturnType;

		/**
		 * Constructs an annotation method processor with the given settings.
		 *
		 * @param annotationType    the supported annotation
		 * @param defaultIdPattern  the pattern used to derive the id
		 *                          from the method name
		 * @param parameterType     the type of the single parameter
		 * @throws NullPointerException if the default id pattern is null
		 * @throws IllegalArgumentException if the default id pattern is blank
		 */
		protected AbstractListenerMethodProcessor(Class<A> annotationType, String defaultIdPattern, Class<?> parameterType) {
			this(annotationType, defaultIdPattern, parameterType, null);
		}

		/**
		 * Constructs an annotation method processor with the given settings.
		 *
		 * @param annotationType    the supported annotation
		 * @param defaultIdPattern  the pattern used to derive the id
		 *                          from the method name
		 * @param parameterType     the type of the single parameter
		 * @param optionalReturnType the optional return type;
		 *                          in addition to {@code void}
		 * @throws NullPointerException if the default id pattern is null
		 * @throws IllegalArgumentException if the default id pattern is blank
		 */
		protected AbstractListenerMethodProcessor(Class<A> annotationType, String defaultIdPattern, Class<?> parameterType,
				Class<?> optionalReturnType) {
			this.annotationType = annotationType;
			this.parameterType = parameterType;
			this.optionalReturnType = optionalReturnType;
			// The pattern is expected to contain a '*' separating prefix from suffix; prefix and
			// suffix are split around its first occurrence.
			Preconditions.checkNotBlank(defaultIdPattern, "The pattern for the default id must not be blank.");
			int starIndex = defaultIdPattern.indexOf('*');
			this.defaultIdPrefix = defaultIdPattern.substring(0, starIndex);
			this.defaultIdSuffix = defaultIdPattern.substring(starIndex + 1);
		}

		/**
		 * Returns the annotation class that this processor supports.
		 *
		 * @return the annotation type
		 */
		protected final Class<A> getAnnotationType() {
			return annotationType;
		}

		/**
		 * Returns the parameter type of the single parameter that all
		 * annotated method must have.
		 *
		 * @return the annotated method's parameter type
		 */
		protected final Class<?> getParameterType() {
			return parameterType;
		}

		/**
		 * Returns the processor's optional return type; may be {@code null}.
		 * If optional return types are allowed, a method may return
		 * {@code void} or a type that extends or implements the optional
		 * return type.
		 *
		 * @return either {@code null} or the optional return type in addition
		 * to {@code void}
		 */
		protected final Class<?> getOptionalReturnType() {
			return optionalReturnType;
		}

		/**
		 * Returns the simple name of the annotation that this processor supports.
		 *
		 * @return the simple-named annotation type, e.g. {@code "ActionListener"}
		 */
		protected final String getAnnotationName() {
			return getAnnotationType().getSimpleName();
		}

		/**
		 * Derives and returns a method id for the specified method and
		 * annotation. If the annotation contains a non-empty id value, this method
		 * checks if this id is trimmed and throws an invalid id exception if not.
		 *
		 * @param method     the method to be checked
		 * @param annotation the annotation on the target method
		 * @return the method id
		 * @throws ListenerMethodInvalidIdException if the id is invalid
		 */
		protected final String getId(Method method, A annotation) {
			String id = getAnnotationIdValue(annotation);
			// An empty annotation id counts as absent and falls back to the name-derived default
			// id. A non-empty id is used exactly as given, once it is shown to be trimmed.
			if (Strings.isNotEmpty(id)) {
				checkIdTrimmed(id, "The method id must not start or end with whitespace.\nid='" + id + "'", method);
				return id;
			}
			return getDefaultId(method);
		}

		/**
		 * Returns the annotation's id value.
		 *
		 * @param annotation the annotation to access the id value for
		 * @return the annotation's id value
		 */
		protected abstract String getAnnotationIdValue(A annotation);

		/**
		 * Returns the default id by removing the prefix and suffix
		 * textual patterns that identify annotated methods.
		 *
		 * @param method the method to derive the default id from
		 * @return a default id derived from the method's name
		 */
		protected String getDefaultId(Method method) {
			String methodName = method.getName();
			if (methodNameFollowsConvention(methodName)) {
				// Strips prefix and suffix, e.g. "onSavePerformed" with pattern "on*Performed"
				// gives "Save".
				String id = methodName.substring(defaultIdPrefix.length(), methodName.length() - defaultIdSuffix.length());
				// A name that is just prefix plus suffix, e.g. "onPerformed", would yield an empty
				// id, so the full method name is used instead.
				return id.length() == 0 ? methodName : id;
			}
			// Reached only when custom naming conventions let such a method pass validation; the
			// whole method name then serves as the id.
			return methodName;
		}

		/**
		 * Checks and answers whether the given method name starts with the prefix
		 * and ends with the suffix, which are defined in the constructor.
		 *
		 * @param methodName the method name to check
		 * @return true if the method name follows the convention, false otherwise
		 */
		protected boolean methodNameFollowsConvention(String methodName) {
			return methodName.startsWith(defaultIdPrefix) && methodName.endsWith(defaultIdSuffix);
		}

		/**
		 * Checks whether the method's name follows the naming convention,
		 * unless custom naming conventions are allowed.
		 *
		 * @param method the method to be checked
		 * @throws ListenerMethodInvalidNameException if the name is invalid
		 */
		protected final void ensureMethodNameFollowsNamingConvention(Method method) {
			// Skipped entirely when Listeners allows custom naming conventions; getDefaultId then
			// falls back to the full method name.
			if (!Listeners.getAllowsCustomNamingConventions() && !methodNameFollowsConvention(method.getName())) {
				String cause = String.format("Methods annotated with @%1$s must start with '%2$s' and end with '%3$s'.",
						getAnnotationName(), defaultIdPrefix, defaultIdSuffix);
				throw new Exceptions.ListenerMethodInvalidNameException(formatExceptionMessage(cause, method));
			}
		}

		/**
		 * Ensures that the method has exactly one parameter, or at most one
		 * if the parameter is optional.
		 *
		 * @param method the annotated method
		 * @see Listeners#getAllowsOptionalParameter()
		 * @see #ensureValidParameterType(Method)
		 */
		protected final void ensureValidParameterCount(Method method) {
			Class<?>[] parameterTypes = method.getParameterTypes();
			// With optional parameters allowed, a no-argument listener method is also accepted.
			if (Listeners.getAllowsOptionalParameter()) {
				checkSignature(parameterTypes.length <= 1,
						String.format("Methods annotated with @%s must have 0 or 1 parameter.", getAnnotationName()), method);
			} else {
				checkSignature(parameterTypes.length == 1,
						String.format("Methods annotated with @%s must have 1 parameter.", getAnnotationName()), method);
			}
		}

		/**
		 * Ensures that the method has the desired parameter type.
		 *
		 * @param method the annotated method
		 * @see #getParameterType()
		 * @see Listeners#getAllowsOptionalParameter()
		 */
		protected void ensureValidParameterType(Method method) {
			Class<?>[] parameterTypes = method.getParameterTypes();
			// Requires exact type equality, not assignability, so a parameter declared as a
			// supertype or subtype of the event class is rejected. Zero parameters pass here
			// because the count was already checked.
			checkSignature(parameterTypes.length == 0 || parameterTypes[0] == getParameterType(), String.format(
							"Methods annotated with @%1$s must have a parameter type\n %2$s.", getAnnotationName(), getParameterType().getSimpleName()),
					method);
		}

		/**
		 * Ensures that the method returns {@code void}, or the optional
		 * return type if optional return types are allowed.
		 *
		 * @param method the annotated method
		 * @see Listeners#getAllowsOptionalReturnType()
		 */
		protected final void ensureValidReturnType(Method method) {
			Class<?> returnType = method.getReturnType();
			if (Listeners.getAllowsOptionalReturnType()) {
				// The optional return type is matched with isAssignableFrom, so subclasses are
				// accepted too. For example, the popup processor accepts a method returning a
				// JPopupMenu subclass.
				checkSignature(
						returnType == void.class || (getOptionalReturnType() != null && getOptionalReturnType().isAssignableFrom(returnType)),
						String.format("Methods annotated with @%1$s must return void%2$s.", getAnnotationName(),
								getOptionalReturnType() == null ? "" : " or " + getOptionalReturnType().getSimpleName()), method);
			} else {
				// Without the optional-return-type setting, even processors that define an
				// optional return type accept only void.
				checkSignature(returnType == void.class,
						String.format("Methods annotated with @%1$s must return void.", getAnnotationName()), method);
			}
		}

		/**
		 * Ensures that the method does not declare exceptions to be thrown.
		 *
		 * @param method the annotated method
		 */
		protected final void ensureDeclaresNoExceptions(Method method) {
			Class<?>[] exceptionTypes = method.getExceptionTypes();
			// Checked exceptions and runtime exceptions listed in a throws clause are both
			// rejected.
			checkSignature(exceptionTypes == null || exceptionTypes.length == 0, String.format(
					"Methods annotated with @%1$s must not declare exceptions to be thrown.", getAnnotationName()), method);
		}

		/**
		 * Checks the given expression. If {@code false} this method throws
		 * an exception with the given cause message.
		 *
		 * @param expression the expression to be checked
		 * @param cause      the exception's cause message
		 * @param method     the method that caused the exception
		 * @throws ListenerMethodInvalidSignatureException if the expression is {@code false}
		 */
		protected final void checkSignature(boolean expression, String cause, Method method) {
			if (!expression)
				throw new Exceptions.ListenerMethodInvalidSignatureException(formatExceptionMessage(cause, method));
		}

		/**
		 * Checks that the specified id does not start or end with whitespace.
		 *
		 * @param id     the id to be checked
		 * @param cause  the exception's cause message if not valid
		 * @param method the method that caused the exception
		 * @throws ListenerMethodInvalidIdException if the id is invalid
		 */
		protected final void checkIdTrimmed(String id, String cause, Method method) {
			// Ids with leading or trailing whitespace are rejected rather than silently trimmed,
			// so they can never mismatch a requested id.
			if (!Strings.isTrimmed(id))
				throw new Exceptions.ListenerMethodInvalidIdException(formatExceptionMessage(cause, method));
		}

		/**
		 * Formats and returns a method processor exception message.
		 *
		 * @param cause  the cause describing the reason for the exception
		 * @param method the listener method
		 * @return the formatted exception message
		 */
		protected String formatExceptionMessage(String cause, Method method) {
			return String.format(DEFAULT_FORMAT_STRING, cause, method.toString());
		}
	}

	// Default Annotated Listener Processors *********************************

	/**
	 * A default annotation processor for the ActionListener.
	 *
	 * @see ActionListener
	 */
	public static class DefaultActionListenerProcessor extends AbstractListenerMethodProcessor<ActionListener> {

		protected DefaultActionListenerProcessor() {
			// Example: a method named onSavePerformed gets the default id "Save".
			super(ActionListener.class, "on*Performed", ActionEvent.class);
		}

		@Override
		protected String getAnnotationIdValue(ActionListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * A default annotation processor for the ChangeListener.
	 *
	 * @see ChangeListener
	 */
	public static class DefaultChangeListenerProcessor extends AbstractListenerMethodProcessor<ChangeListener> {

		protected DefaultChangeListenerProcessor() {
			// Shares the "on*Changed" pattern with the property change processor; ids are kept
			// separately per annotation type, so they do not collide.
			super(ChangeListener.class, "on*Changed", ChangeEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(ChangeListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the ContextMenuListener.
	 *
	 * @see ContextMenuListener
	 */
	public static class DefaultContextMenuListenerProcessor extends AbstractListenerMethodProcessor<ContextMenuListener> {

		protected DefaultContextMenuListenerProcessor() {
			super(ContextMenuListener.class, "on*ContextMenuRequested", MouseEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(ContextMenuListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the DocumentListener.
	 *
	 * @see DocumentListener
	 */
	public static class DefaultDocumentListenerProcessor extends AbstractListenerMethodProcessor<DocumentListener> {

		protected DefaultDocumentListenerProcessor() {
			super(DocumentListener.class, "on*DocumentChanged", DocumentEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(DocumentListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the DoubleClickListener.
	 *
	 * @see DoubleClickListener
	 */
	public static class DefaultDoubleClickListenerProcessor extends AbstractListenerMethodProcessor<DoubleClickListener> {

		protected DefaultDoubleClickListenerProcessor() {
			super(DoubleClickListener.class, "on*DoubleClick", MouseEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(DoubleClickListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the FocusGainedListener.
	 *
	 * @see FocusGainedListener
	 */
	public static class DefaultFocusGainedListenerProcessor extends AbstractListenerMethodProcessor<FocusGainedListener> {

		protected DefaultFocusGainedListenerProcessor() {
			super(FocusGainedListener.class, "on*FocusGained", FocusEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(FocusGainedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the FocusLostListener.
	 *
	 * @see FocusLostListener
	 */
	public static class DefaultFocusLostListenerProcessor extends AbstractListenerMethodProcessor<FocusLostListener> {

		protected DefaultFocusLostListenerProcessor() {
			super(FocusLostListener.class, "on*FocusLost", FocusEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(FocusLostListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An annotation processor for the KeyPressedListener.
	 *
	 * @see KeyPressedListener
	 */
	public static class DefaultKeyPressedListenerProcessor extends AbstractListenerMethodProcessor<KeyPressedListener> {

		protected DefaultKeyPressedListenerProcessor() {
			super(KeyPressedListener.class, "on*KeyPressed", KeyEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(KeyPressedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An annotation processor for the KeyTypedListener.
	 *
	 * @see KeyTypedListener
	 */
	public static class DefaultKeyTypedListenerProcessor extends AbstractListenerMethodProcessor<KeyTypedListener> {

		protected DefaultKeyTypedListenerProcessor() {
			super(KeyTypedListener.class, "on*KeyTyped", KeyEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(KeyTypedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An annotation processor for the KeyReleasedListener.
	 *
	 * @see KeyReleasedListener
	 */
	public static class DefaultKeyReleasedListenerProcessor extends AbstractListenerMethodProcessor<KeyReleasedListener> {

		protected DefaultKeyReleasedListenerProcessor() {
			super(KeyReleasedListener.class, "on*KeyReleased", KeyEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(KeyReleasedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the ListDataListener.
	 *
	 * @see ListDataListener
	 */
	public static class DefaultListDataListenerProcessor extends AbstractListenerMethodProcessor<ListDataListener> {

		protected DefaultListDataListenerProcessor() {
			super(ListDataListener.class, "on*ListDataChanged", ListDataEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(ListDataListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the ListIntervalAddedListener.
	 *
	 * @see ListIntervalAddedListener
	 */
	public static class DefaultListIntervalAddedListenerProcessor extends AbstractListenerMethodProcessor<ListIntervalAddedListener> {

		protected DefaultListIntervalAddedListenerProcessor() {
			super(ListIntervalAddedListener.class, "on*ListIntervalAdded", ListDataEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(ListIntervalAddedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the ListIntervalRemovedListener.
	 *
	 * @see ListIntervalRemovedListener
	 */
	public static class DefaultListIntervalRemovedListenerProcessor
			extends AbstractListenerMethodProcessor<ListIntervalRemovedListener> {

		protected DefaultListIntervalRemovedListenerProcessor() {
			super(ListIntervalRemovedListener.class, "on*ListIntervalRemoved", ListDataEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(ListIntervalRemovedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An annotation processor for the ListContentsChangedListener.
	 *
	 * @see ListContentsChangedListener
	 */
	public static class DefaultListContentsChangedListenerProcessor extends AbstractListenerMethodProcessor<ListContentsChangedListener> {

		protected DefaultListContentsChangedListenerProcessor() {
			super(ListContentsChangedListener.class, "on*ListContentsChanged", ListDataEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(ListContentsChangedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An annotation processor for the MouseClickedListener.
	 *
	 * @see MouseClickedListener
	 */
	public static class DefaultMouseClickedListenerProcessor extends AbstractListenerMethodProcessor<MouseClickedListener> {

		protected DefaultMouseClickedListenerProcessor() {
			super(MouseClickedListener.class, "on*MouseClicked", MouseEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(MouseClickedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the MouseDoubleClickedListener.
	 *
	 * @see MouseDoubleClickedListener
	 */
	public static class DefaultMouseDoubleClickedListenerProcessor extends AbstractListenerMethodProcessor<MouseDoubleClickedListener> {

		protected DefaultMouseDoubleClickedListenerProcessor() {
			super(MouseDoubleClickedListener.class, "on*MouseDoubleClicked", MouseEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(MouseDoubleClickedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the MouseDraggedListener.
	 *
	 * @see MouseDraggedListener
	 */
	public static class DefaultMouseDraggedListenerProcessor extends AbstractListenerMethodProcessor<MouseDraggedListener> {

		protected DefaultMouseDraggedListenerProcessor() {
			super(MouseDraggedListener.class, "on*MouseDragged", MouseEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(MouseDraggedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the MouseEnteredListener.
	 *
	 * @see MouseEnteredListener
	 */
	public static class DefaultMouseEnteredListenerProcessor extends AbstractListenerMethodProcessor<MouseEnteredListener> {

		protected DefaultMouseEnteredListenerProcessor() {
			super(MouseEnteredListener.class, "on*MouseEntered", MouseEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(MouseEnteredListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the MouseExitedListener.
	 *
	 * @see MouseExitedListener
	 */
	public static class DefaultMouseExitedListenerProcessor extends AbstractListenerMethodProcessor<MouseExitedListener> {

		protected DefaultMouseExitedListenerProcessor() {
			super(MouseExitedListener.class, "on*MouseExited", MouseEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(MouseExitedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the MouseMovedListener.
	 *
	 * @see MouseMovedListener
	 */
	public static class DefaultMouseMovedListenerProcessor extends AbstractListenerMethodProcessor<MouseMovedListener> {

		protected DefaultMouseMovedListenerProcessor() {
			super(MouseMovedListener.class, "on*MouseMoved", MouseEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(MouseMovedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the MousePressedListener.
	 *
	 * @see MousePressedListener
	 */
	public static class DefaultMousePressedListenerProcessor extends AbstractListenerMethodProcessor<MousePressedListener> {

		protected DefaultMousePressedListenerProcessor() {
			super(MousePressedListener.class, "on*MousePressed", MouseEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(MousePressedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the MouseReleasedListener.
	 *
	 * @see MouseReleasedListener
	 */
	public static class DefaultMouseReleasedListenerProcessor extends AbstractListenerMethodProcessor<MouseReleasedListener> {

		protected DefaultMouseReleasedListenerProcessor() {
			super(MouseReleasedListener.class, "on*MouseReleased", MouseEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(MouseReleasedListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the ListSelectionListener.
	 *
	 * @see ListSelectionListener
	 */
	public static class DefaultListSelectionListenerProcessor extends AbstractListenerMethodProcessor<ListSelectionListener> {

		protected DefaultListSelectionListenerProcessor() {
			super(ListSelectionListener.class, "on*ListSelectionChanged", ListSelectionEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(ListSelectionListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An annotation processor for the PopupListener.
	 *
	 * @see PopupListener
	 */
	public static class DefaultPopupListenerProcessor extends AbstractListenerMethodProcessor<PopupListener> {

		protected DefaultPopupListenerProcessor() {
			// The only default processor with an optional return type: a method may return void or
			// a JPopupMenu, the latter accepted only when Listeners allows optional return types.
			super(PopupListener.class, "on*PopupTriggered", MouseEvent.class, JPopupMenu.class);
		}

		@Override
		protected final String getAnnotationIdValue(PopupListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * A default annotation processor for the PropertyChangeListener.
	 *
	 * @see PropertyChangeListener
	 */
	public static class DefaultPropertyChangeListenerProcessor extends AbstractListenerMethodProcessor<PropertyChangeListener> {

		protected DefaultPropertyChangeListenerProcessor() {
			// Uses the same pattern as the change listener processor but derives its default id
			// differently below.
			super(PropertyChangeListener.class, "on*Changed", PropertyChangeEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(PropertyChangeListener annotation) {
			return annotation.id();
		}

		@Override
		protected final String getDefaultId(Method method) {
			String methodName = method.getName();
			if (methodNameFollowsConvention(methodName)) {
				String id = methodName.substring(defaultIdPrefix.length(), methodName.length() - defaultIdSuffix.length());
				// Decapitalizes the id so it reads as a bean property name, e.g. "onNameChanged"
				// gives "name". Introspector.decapitalize leaves a leading pair of capitals
				// unchanged, so "onURLChanged" gives "URL".
				return id.length() == 0 ? methodName : Introspector.decapitalize(id);
			}
			return methodName;
		}

	}

	/**
	 * An existent annotation processor for the TableModelListener.
	 *
	 * @see TableModelListener
	 */
	public static class DefaultTableModelListenerProcessor extends AbstractListenerMethodProcessor<TableModelListener> {

		protected DefaultTableModelListenerProcessor() {
			super(TableModelListener.class, "on*TableChanged", TableModelEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(TableModelListener annotation) {
			return annotation.id();
		}

	}

	/**
	 * An existent annotation processor for the TreeSelectionListener.
	 *
	 * @see TreeSelectionListener
	 */
	public static class DefaultTreeSelectionListenerProcessor extends AbstractListenerMethodProcessor<TreeSelectionListener> {

		protected DefaultTreeSelectionListenerProcessor() {
			super(TreeSelectionListener.class, "on*TreeSelectionChanged", TreeSelectionEvent.class);
		}

		@Override
		protected final String getAnnotationIdValue(TreeSelectionListener annotation) {
			return annotation.id();
		}

	}

}
