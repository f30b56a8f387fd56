// Stand-in for SmartRefreshLayout's OnRefreshListener under the obfuscated name the callers
// import (kz.d_2).
package kz;

import gz.j_2;

public interface d_2 {
    void a5(j_2 refreshLayout);
}
