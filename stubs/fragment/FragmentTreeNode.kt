// Stands in for the Glide request-manager tree node type R8 merged into TaskCallback (kind 6 only
// prints its fragment).
package fragment

interface FragmentTreeNode
