package unnamed;

import com.mysurvey.rv3d.main.launch.MySurveyViewerRemote;

import java.net.BindException;
import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;

import javax.swing.JOptionPane;

public class RemoteClient implements MySurveyViewerRemote {
    private static final String[] strings;

    // Decodes the string table: each packed part holds length-prefixed chunks XOR-ed with a key.
    static {
        String[] decoded = new String[15];
        int count = 0;
        String packed = "'\ni&ng\u0012\u0001\u0013w'sg\u0012\u0010\u0003bhsv_\u000B\u001Fbhb\u007F[\u0001\u0005sr!\u000E6\u000Ej'uv\u0012\u0001\u0019u's)\u0012!'\ni&ng\u0012\u0016\u000Ef+i3F\f\u000E':t}\\\r\u0005`hh}A\u0010\ni+d\u001F(\u0002i#dw\u0012\u0010\u0004'<iv\u0012\u0016\u001Ei&h}UD\u0002i;ur\\\u0007\u000E'\t\b\u0004d)m{]\u0017\u001F\u0019*\u0004')bpW\u0017\u0018'<n3F\f\u000E':dt[\u0017\u001Fu1!0\u0003bhsf\\\n\u0002i/!z\\\u0017\u001Ff&bv\u0012\r\u0018'&ng\u0012\u0006\u0004r&e\u000E)\u0012T=seW\u001D=n-vv@";
        int packedLength = packed.length();
        char chunkLength = '!';
        int offset = -1;
        int key = 126;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            // chunks of at most one char are decoded before the length is checked
            boolean decodeFirst = chars.length <= 1;
            while (decodeFirst || index < chars.length) {
                decodeFirst = false;
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 26;
                        break;
                    case 1:
                        mask = 21;
                        break;
                    case 2:
                        mask = 121;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 127;
                        break;
                    case 5:
                        mask = 109;
                        break;
                    default:
                        mask = 76;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "Ei\u0005N\u0005\u00108)`\u0005WL\u001F\u007F{s\u0004K\u0005\u00108)o\u0004V\u0018\u001F1jc\u000ED\u007F9P\u001E\b:pP\u0003@\u001B\u001B-\tei\tD\u0000\u00160zr\u0014]n\u000F\u0005\u001C\u0011-}&\u0003VL\u00171)s\u0019@V^\u0014Eo\u0019Q\u0005\u00108)r\u0002@L\f:no\u0019Q\u001E\u0007$Hh\u0005Q\u0004\u001B-)o\u0004V\u0018\u001F1jcJL\u001F^>et\u000FD\b\u0007\u007F{s\u0004K\u0005\u00108'\u001FAg\u0004A\u0005\u00108)r\u0002@L\u001D>ejJQ\u0003^+acJV\t\r,`i\u0004";
            packedLength = packed.length();
            chunkLength = '\u001E';
            offset = -1;
            key = 19;
            lastPart = true;
        }
        strings = decoded;
        serviceName = strings[7];
    }

    private static final int PORT = 63987;

    private static final String serviceName;

    private MySurveyViewerRemote peer;

    private LicenseSession handler;

    @Override
    public boolean call(Map<String, String> map) throws RemoteException {
        boolean result;
        if (peer != null && peer != this) {
            result = peer.call(map);
            return result;
        }
        result = false;
        if (handler != null) {
            Log.logger.info(strings[14]);
            result = handler.handleCall(map);
        }
        return result;
    }

    public void setHandler(LicenseSession handler) {
        this.handler = handler;
    }

    @Override
    public boolean link(MySurveyViewerRemote peer) throws RemoteException {
        this.peer = peer;
        return true;
    }

    public boolean connect() {
        String[] lic = LaunchArgs.get();
        boolean exists = false;
        try {
            Registry registry = LocateRegistry.getRegistry(strings[4], 63987);
            System.out.println(strings[8]);
            if (registry != null) {
                String[] names = new String[0];
                System.out.println(strings[2 + 10]);
                try {
                    names = registry.list();
                } catch (RemoteException e) {
                    // an unreachable registry is treated as empty
                }

                int v = names.length;
                int i = 0;
                // the bounds are checked before each entry is read
                boolean checkBounds = true;
                while (!(checkBounds && i >= v)) {
                    checkBounds = true;
                    if (names[i].equals(strings[9])) {
                        exists = true;
                        if (lic == null) {
                            break;
                        }
                    }

                    ++i;
                }
            }

            if (exists) {
                MySurveyViewerRemote peer = (MySurveyViewerRemote) registry.lookup(strings[7]);
                if (peer != null) {
                    System.out.println(strings[3] + peer);
                    this.link(peer);
                }

                return true;
            } else {
                Registry registry2 = LocateRegistry.createRegistry(63987);
                MySurveyViewerRemote rmiObjectStub = (MySurveyViewerRemote) UnicastRemoteObject.exportObject(this, 63987);
                registry2.bind(strings[7], rmiObjectStub);
                this.peer = this;
                return false;
            }
        } catch (AccessException e) {
            System.err.println(strings[5]);
            System.err.println(Log.stackTrace(e));
        } catch (ExportException e) {
            if (e.getCause() instanceof BindException) {
                System.err.println(strings[11] + e.getMessage());
                MainFrame dialogWindow = null;
                if (this.handler != null) {
                    dialogWindow = this.handler.getFrame();
                }

                JOptionPane.showMessageDialog(dialogWindow, strings[13]);
                System.exit(1);
                if (lic == null) {
                    return false;
                }
            }

            System.err.println(strings[0] + e.getMessage());
            System.err.println(Log.stackTrace(e));
            return false;
        } catch (RemoteException e) {
            System.err.println(strings[1] + e.getMessage());
            System.err.println(Log.stackTrace(e));
        } catch (NotBoundException e) {
            System.err.println(strings[6]);
            System.err.println(Log.stackTrace(e));
        } catch (Exception e) {
            System.err.println(strings[2]);
            System.err.println(Log.stackTrace(e));
        }

        return false;
    }

    public void disconnect() {
        if (this.peer == this) {
            try {
                Registry registry = LocateRegistry.getRegistry(strings[10], 63987);
                registry.unbind(serviceName);
            } catch (NotBoundException | RemoteException e) {
                Log.logger.debug(Log.stackTrace(e));
            }
        }

    }
}
