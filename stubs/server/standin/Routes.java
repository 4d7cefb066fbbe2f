package standin;

/** One area's endpoints; each area fills its own class, listed in Server. */
public interface Routes {
    void register(Server s);
}
