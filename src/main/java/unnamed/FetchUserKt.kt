/*
 * Returns an asyncAction whose body calls fetchCurrentUser on the given repository.
 */
package unnamed

public fun fetchUser(fetchUser: CurrentUserRepository) = asyncAction { fetchUser.fetchCurrentUser() }
