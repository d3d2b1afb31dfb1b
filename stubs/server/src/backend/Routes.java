// Backend replacement (stand-in for the app's backend REST API): one area's routes. Main loads the class
// backend.routes.<Area>Routes for each area it knows, when that class exists.
package backend;

public interface Routes {
    void register(Router router, State state);
}
