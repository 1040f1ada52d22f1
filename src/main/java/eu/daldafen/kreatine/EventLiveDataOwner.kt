package eu.daldafen.kreatine

/**
 * A [LiveDataOwner] whose values are one-shot [Event]s.
 */
interface EventLiveDataOwner<T> : LiveDataOwner<Event<T>>
