// Stand-in for the analytics/push SDK's socket client (no SDK server here): it only names the
// owner type of its listeners.
package com.dortevia;

public class ki {
}
