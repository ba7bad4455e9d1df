/*
 * Deferred query against a Database's store. call first makes sure the owner's helper is
 * initialized, then runs the store's query with the three strings in order and returns its result.
 * Exceptions from either step pass to whoever invokes call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final Database owner;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    @Override
    public final Object call() throws Exception {
        Database.getHelper(owner).ensureInitialized();
        return Database.getHelper(owner).getStore().query(firstArg, secondArg, thirdArg);
    }

    public QueryCallable(Database owner, String firstArg, String secondArg, String thirdArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }
}
