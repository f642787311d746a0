package app.proto;

import androidx.fragment.app.l0_2;

public interface ContextFactory {
    l0_2 createContext(Value args);
}
